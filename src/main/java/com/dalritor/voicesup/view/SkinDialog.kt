/*
 * Dialog showing a preview image with a positive and a negative button. Both clicks go to an
 * optional listener. The buttons do not dismiss the dialog themselves, so the listener must. The
 * image and listener should be set before the first show, because onCreate reads imgResId once.
 */
package com.dalritor.voicesup.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dalritor.voicesup.R

/** Shows a locked skin's preview with a button to unlock it in the shop and one to cancel. */
class SkinDialog(context: Context) : Dialog(context) {
    interface OnWidgetClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * Stays 0 if never set, which leaves the preview empty.
     */
    private var imgResId = 0
    private var listener: OnWidgetClickListener? = null

    fun setImgResId(resId: Int) {
        imgResId = resId
    }

    fun setOnWidgetClickListener(listener: OnWidgetClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_skin)
        // Read only here, so calling setImgResId after the dialog was first shown does not change
        // the preview.
        findViewById<ImageView>(R.id.iv_preview).setImageResource(imgResId)
        findViewById<View>(R.id.btn_positive).setOnClickListener { listener?.onPositiveClick() }
        findViewById<View>(R.id.btn_negative).setOnClickListener { listener?.onNegativeClick() }
    }
}
