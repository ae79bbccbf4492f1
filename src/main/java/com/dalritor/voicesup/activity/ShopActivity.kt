/*
 * Lists the products in a plain ListView, with each row showing a name and a formatted price.
 * Tapping a row opens a BaseBottomSheetFragment for that product. The products come from two
 * parallel resource arrays matched by index. One payListener serves every sheet and turns the
 * payment outcome or a cancel into a toast.
 */
package com.dalritor.voicesup.activity

import android.os.Bundle
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.pinode.serveradapter.UserCenter
import cn.pinode.serveradapter.model.ProductData
import com.dalritor.voicesup.R
import com.dalritor.voicesup.shop.BaseBottomSheetFragment

class ShopActivity : AppCompatActivity() {

    /**
     * Shared by every sheet opened from this list, so results from any sheet end as the same
     * toasts.
     */
    private val payListener = object : UserCenter.PayResultListener {
        override fun onPayResult(success: Boolean) {
            Toast.makeText(this@ShopActivity, if (success) R.string.pay_success else R.string.pay_failed, Toast.LENGTH_SHORT).show()
        }

        override fun onCancel() {
            Toast.makeText(this@ShopActivity, R.string.pay_cancel, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = resources.getStringArray(R.array.product_names)
        val prices = resources.getIntArray(R.array.product_prices)
        // The indices of names drive the loop, so prices needs at least as many entries as names.
        // Extra prices are ignored.
        val products = names.indices.map { ProductData(names[it], prices[it]) }
        val listView = ListView(this)
        // Prices are in hundredths, shown like the pay sheet shows them.
        val rows = products.map { mapOf("name" to it.name, "price" to String.format("%.2f", it.price / 100f)) }
        listView.adapter = SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
            arrayOf("name", "price"), intArrayOf(android.R.id.text1, android.R.id.text2))
        // position indexes products directly because the rows were built from products in the same
        // order, with no header row.
        listView.setOnItemClickListener { _, _, position, _ ->
            BaseBottomSheetFragment(products[position], payListener).show(supportFragmentManager, "pay")
        }
        setContentView(listView)
    }
}
