/*
 * Shows a non-cancellable bottom-sheet payment dialog for one product. It displays the product's
 * name and its price, which is stored in hundredths and shown with two decimals, and lets the user
 * toggle between two payment options. On confirm it passes the product, the chosen type code and
 * the listener to UserCenter.pay, then closes. onCreateView must run initView before initData,
 * because initData uses the lateinit views. The type field is shared state: the two option rows
 * write it and the pay button reads it.
 */
package com.dalritor.voicesup.shop

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.pinode.serveradapter.UserCenter
import cn.pinode.serveradapter.model.ProductData

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalritor.voicesup.R

class BaseBottomSheetFragment(
    var productData: ProductData,
    var payListener: UserCenter.PayResultListener
) :
    BottomSheetDialogFragment() {
    private lateinit var ivCancel: ImageView
    private lateinit var ivAli: ImageView
    private lateinit var ivWx: ImageView
    private lateinit var llAli: LinearLayout
    private lateinit var llWxPay: LinearLayout
    private lateinit var tvGoPay: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvProductName: TextView

    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    /**
     * Payment type code handed to pay; it starts at 1, so tapping pay without choosing a row uses
     * the llAli option.
     */
    private var type = 1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireContext throws when the fragment is detached, so without a context the plain
        // default dialog is used and the transparent style is skipped.
        if (context != null) {
            return BottomSheetDialog(
                requireContext(),
                R.style.TransparentBottomSheetStyle
            )
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.shop_pay_dialog_layout, null, false)
        // initView has to come first: initData sets text and listeners on the fields that initView
        // assigns.
        initView(view)
        initData()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateDialog, so dialog is set by this point.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog.setCancelable(false)          //禁止取消
            bottomSheetDialog.setCanceledOnTouchOutside(false)  //禁止外部触摸
            // The container's default background is cleared so only the inflated layout's own
            // background shows.
            val bottomSheet = bottomSheetDialog.window!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The sheet is forced fully open so the whole pay layout is visible without dragging; if
        // the container isn't found, the behavior stays unset.
        val parent = bottomSheetDialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (parent != null) {
            behavior = BottomSheetBehavior.from(parent)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initView(view: View) {
        ivCancel = view.findViewById(R.id.cancel)
        ivAli = view.findViewById(R.id.ali)
        ivWx = view.findViewById(R.id.wechat)
        llAli = view.findViewById(R.id.alipay)
        llWxPay = view.findViewById(R.id.wxpay)
        tvGoPay = view.findViewById(R.id.go_pay)
        tvPrice = view.findViewById(R.id.price)
        tvProductName = view.findViewById(R.id.productName)

        if ("dalritor" != "dalritor") {
            llWxPay.visibility = View.GONE
        }
    }

    private fun initData() {
        // Price is in hundredths, for example 1999 becomes 19.99. The format uses the default
        // locale, so the decimal separator can differ.
        tvPrice.setText(String.format("%.2f", productData.price / 100f))
        tvProductName.setText(productData.name)
        // Because the dialog can't be cancelled, this icon and the pay button are the only ways
        // out, and only this path reports onCancel.
        ivCancel.setOnClickListener {
            payListener.onCancel()
            dismiss()
        }
        llAli.setOnClickListener {
            ivAli.setVisibility(View.VISIBLE)
            ivWx.setVisibility(View.INVISIBLE)
            type = 1
        }
        llWxPay.setOnClickListener {
            ivAli.setVisibility(View.INVISIBLE)
            ivWx.setVisibility(View.VISIBLE)
            type = 2
        }
        // The dialog is dismissed right after pay is started; the outcome reaches the caller only
        // through payListener.
        tvGoPay.setOnClickListener {
            when (type) {
                1 -> UserCenter.getInstance(context).pay(productData, 1, payListener)
                2 -> UserCenter.getInstance(context).pay(productData, 2, payListener)
                else -> {}
            }
            dismiss()
        }
        // Confirm label with the same formatted amount, for example a price of 500 gives
        // 确定付款5.00元.
        tvGoPay.setText(String.format("确定付款%.2f元", productData.price / 100f))
    }

}
