/*
 * Robolectric tests of ShopActivity. They drive the ListView and the pay sheet, which is found
 * through its fragment tag "pay". The main looper is idled after each click so fragment
 * transactions and dismissals finish. The payment call reports failure in this setup, and that is
 * the toast asserted.
 */
package com.dalritor.voicesup

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.dalritor.voicesup.activity.ShopActivity
import com.dalritor.voicesup.shop.BaseBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopActivityTest {
    private val activity = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
    /**
     * The ListView is set directly as the content view, so it is the only child of
     * android.R.id.content.
     */
    private val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView

    private fun openSheet(): View {
        // Fires the item-click listener for position 0, the first product.
        list.performItemClick(list.getChildAt(0), 0, 0)
        // show commits its transaction asynchronously, and idling runs it so findFragmentByTag
        // finds the sheet.
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag("pay") as BaseBottomSheetFragment).requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsTheProductsAndOpensThePaySheet() {
        assertEquals(2, list.count)
        // 1990 hundredths / 100f = 19.9, shown as "19.90".
        assertEquals("19.90", list.getChildAt(0).findViewById<TextView>(android.R.id.text2).text)
        val sheet = openSheet()
        assertEquals("月度会员", sheet.text(R.id.productName))
        assertEquals("19.90", sheet.text(R.id.price))
        assertEquals("确定付款19.90元", sheet.text(R.id.go_pay))
    }

    @Test
    fun paySheetMovesTheCheckAndReportsTheOutcome() {
        val sheet = openSheet()
        // The alipay check is shown by default. Tapping wxpay moves the check to the wechat mark.
        assertTrue(sheet.shown(R.id.ali) && !sheet.shown(R.id.wechat))
        sheet.tap(R.id.wxpay)
        assertTrue(sheet.shown(R.id.wechat) && !sheet.shown(R.id.ali))
        // A failed payment shows pay_failed and dismisses the sheet, so its view is no longer
        // attached.
        sheet.tap(R.id.go_pay)
        assertEquals(activity.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isAttachedToWindow)
        // The first sheet is gone, so a new one is opened. Cancel goes to onCancel and shows
        // pay_cancel.
        openSheet().tap(R.id.cancel)
        assertEquals(activity.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast())
    }
}
