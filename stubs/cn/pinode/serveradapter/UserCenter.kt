// Stand-in for the sign-in and billing service cn.pinode.serveradapter, which no registry serves.
// Nobody is signed in (data stays null unless a test sets it), and every payment answers unpaid.
package cn.pinode.serveradapter

import android.content.Context
import cn.pinode.serveradapter.model.LoginData
import cn.pinode.serveradapter.model.ProductData

class UserCenter private constructor() {
    var data: LoginData? = null

    interface PayResultListener {
        fun onPayResult(success: Boolean)
        fun onCancel()
    }

    /** type 1 is alipay, 2 is wxpay; no payment can be made here. */
    fun pay(product: ProductData, type: Int, listener: PayResultListener) {
        listener.onPayResult(false)
    }

    companion object {
        private val instance = UserCenter()

        fun getInstance(context: Context?) = instance
    }
}
