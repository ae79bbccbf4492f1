// Stand-in for a product of the cn.pinode.serveradapter billing service; price is in hundredths.
package cn.pinode.serveradapter.model

class ProductData(val name: String, val price: Int)
