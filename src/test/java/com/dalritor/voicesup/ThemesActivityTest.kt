/*
 * Robolectric tests of ThemesActivity. They cover preview paging from the stored theme and the
 * free-pick count. They also check the reward-ad dialog used when no free pick is left, its reset
 * after a day, and the ad switch that skips the count. The activity is started with the intent
 * from MainActivity's theme button. The controller is returned so tests can pause and resume.
 */
package com.dalritor.voicesup

import android.app.Dialog
import android.content.Context
import android.view.View
import com.dalritor.voicesup.activity.MainActivity
import com.dalritor.voicesup.activity.ThemesActivity
import com.dalritor.voicesup.utils.ads.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ThemesActivityTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * UserUtils is an object whose state lives across tests, so the free count, reward flag and
     * saved time are reset before each one.
     */
    @Before
    fun reset() {
        UserUtils.isWatchReward = false
        UserUtils.setThemeFreeCount(3)
        UserUtils.setSaveSystemTime(0)
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().let { main ->
        main.findViewById<View>(R.id.btn_themes).performClick()
        Robolectric.buildActivity(ThemesActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    private fun ThemesActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun ThemesActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Finds a dialog button by its text. single() fails the test if no view or more than one view
     * carries that text.
     */
    private fun Dialog.click(text: Int) {
        val found = ArrayList<View>()
        window!!.decorView.findViewsWithText(found, context.getString(text), View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
    }

    @Test
    fun browsesThePreviewsFromTheStoredTheme() {
        // Stored theme 5 must open on page 5, where the current-theme mark shows instead of the
        // choose button.
        prefs.edit().putInt("theme", 5).commit()
        val activity = start().get()
        assertEquals(5, activity.viewPager.currentItem)
        assertTrue(activity.shown(R.id.image_choose) && !activity.shown(R.id.constr_choose))
        activity.click(R.id.img_arrow2)
        // Arrow 2 moves one page forward. On page 6, the last of seven, it is hidden.
        assertEquals(6, activity.viewPager.currentItem)
        assertTrue(activity.shown(R.id.constr_choose) && !activity.shown(R.id.image_choose))
        assertFalse(activity.shown(R.id.img_arrow2))
        // Six steps back from page 6 reach page 0, where arrow 1 is hidden and arrow 2 shows
        // again.
        repeat(6) { activity.click(R.id.img_arrow1) }
        assertEquals(0, activity.viewPager.currentItem)
        assertTrue(activity.shown(R.id.img_arrow2) && !activity.shown(R.id.img_arrow1))
        activity.click(R.id.btn_close)
        assertTrue(activity.isFinishing)
        // Closing returns 100 rather than RESULT_OK, so MainActivity rebuilds only if main was set
        // to false.
        assertEquals(100, shadowOf(activity).resultCode)
    }

    @Test
    fun choosingSavesTheThemeAndUsesAFreePick() {
        prefs.edit().putInt("theme", 0).commit()
        val activity = start().get()
        activity.click(R.id.img_arrow2)
        activity.click(R.id.constr_choose)
        // Choosing page 1 stores 1 and sets main to false, so MainActivity will rebuild. It also
        // uses one free pick, taking the count from 3 to 2.
        assertEquals(1, prefs.getInt("theme", 0))
        assertFalse(MainActivity.main)
        assertEquals(100, shadowOf(activity).resultCode)
        assertEquals(activity.getString(R.string.theme_choose_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.shown(R.id.image_choose) && !activity.shown(R.id.constr_choose))
        assertEquals(2, UserUtils.getThemeFreeCount())
    }

    @Test
    fun noFreePickLeftOffersARewardAdThatFreesPicksForADay() {
        prefs.edit().putInt("theme", 0).commit()
        UserUtils.setThemeFreeCount(0)
        val controller = start()
        val activity = controller.get()
        activity.click(R.id.img_arrow2)
        activity.click(R.id.constr_choose)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Cancel stores nothing and grants no reward.
        dialog.click(R.string.cancel)
        assertFalse(dialog.isShowing || UserUtils.isWatchReward)
        assertEquals(0, prefs.getInt("theme", 0))

        activity.click(R.id.constr_choose)
        val adDialog = ShadowDialog.getLatestDialog()
        // Confirming requests the reward ad. Its shown, completed and closed events set
        // isWatchReward and show get_free_ad, after which choosing works with no free pick left.
        adDialog.click(R.string.okay)
        assertFalse(adDialog.isShowing)
        assertTrue(UserUtils.isWatchReward)
        assertEquals(activity.getString(R.string.get_free_ad), ShadowToast.getTextOfLatestToast())
        activity.click(R.id.constr_choose)
        assertEquals(1, prefs.getInt("theme", 0))
        controller.pause().resume()
        assertTrue(UserUtils.isWatchReward)
        // Two days back gives 172,800,000 ms elapsed, which is more than 86,400,000 ms. The next
        // resume then clears the reward, while the resume above kept it.
        UserUtils.setSaveSystemTime(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L)
        controller.pause().resume()
        assertFalse(UserUtils.isWatchReward)
    }

    @Test
    fun adSwitchOffPicksWithoutFreeCount() {
        // With ad_switch false, choosing stores the theme without a dialog, even with no free
        // pick.
        prefs.edit().putInt("theme", 0).putBoolean("ad_switch", false).commit()
        UserUtils.setThemeFreeCount(0)
        val activity = start().get()
        activity.click(R.id.img_arrow2)
        activity.click(R.id.constr_choose)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(1, prefs.getInt("theme", 0))
    }
}
