/*
 * Robolectric tests of SkinActivity. It is started with the intent that MainActivity's skin button
 * sends, after VIP data is set on the UserCenter singleton. The tests cover lock marks with and
 * without VIP. They check that picking a skin stores "theme", returns RESULT_OK and moves the
 * selected mark. They also check that a locked skin's dialog either does nothing or opens
 * ShopActivity.
 */
package com.dalritor.voicesup

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.pinode.serveradapter.UserCenter
import cn.pinode.serveradapter.model.LoginData
import com.dalritor.voicesup.activity.MainActivity
import com.dalritor.voicesup.activity.ShopActivity
import com.dalritor.voicesup.activity.SkinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SkinActivityTest {
    /**
     * The same "settings" file where SkinActivity stores "theme".
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    private fun start(login: LoginData?): SkinActivity {
        // Set on the singleton before the activity starts because the skin list reads it when
        // built. The value outlives the test, so every test sets its own.
        UserCenter.getInstance(null).data = login
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_skin).performClick()
        // Reuses the intent MainActivity started, so SkinActivity gets the same extras.
        return Robolectric.buildActivity(SkinActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Key 2 unlocks every skin. Null and key 1 leave all but the first locked, as the second test
     * checks.
     */
    private fun vip(key: Int) = LoginData(LoginData.Vip(LoginData.State(key)))

    private fun SkinActivity.item(position: Int) =
        findViewById<RecyclerView>(R.id.skin_recycler_skin).findViewHolderForAdapterPosition(position)!!.itemView

    private fun SkinActivity.shows(position: Int, id: Int) = item(position).findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun pickingAnUnlockedSkinSavesAndMarksIt() {
        val activity = start(vip(2))
        assertTrue(activity.shows(0, R.id.iv_selected) && !activity.shows(3, R.id.iv_lock))
        // Tapping unlocked row 3 stores 3 under "theme" and sets RESULT_OK. Idling lets the
        // rebound rows show the mark on row 3 only.
        activity.item(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, prefs.getInt("theme", 0))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.shows(3, R.id.iv_selected) && !activity.shows(0, R.id.iv_selected))
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutVipOnlyTheFirstSkinIsUnlocked() {
        // Both null and a non-active VIP key must give the same lock pattern.
        for (login in listOf(null, vip(1))) {
            val activity = start(login)
            assertTrue(!activity.shows(0, R.id.iv_lock) && activity.shows(1, R.id.iv_lock))
        }
    }

    @Test
    fun lockedSkinOffersTheShop() {
        val activity = start(null)
        activity.item(1).performClick()
        // The dialog opened by the tap on locked row 1.
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById<ImageView>(R.id.iv_preview).drawable)
        dialog.findViewById<View>(R.id.btn_negative).performClick()
        assertFalse(dialog.isShowing)
        // Cancel starts nothing and stores no theme, so the default 0 is read back.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, prefs.getInt("theme", 0))
        activity.item(1).performClick()
        // The positive button leads to the shop.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        assertEquals(ShopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
