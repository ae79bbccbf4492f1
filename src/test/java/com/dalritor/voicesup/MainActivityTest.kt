/*
 * Robolectric tests of MainActivity. They check that the stored theme and its percent drawables
 * are applied. They also check that the screen is recreated only after a theme change or an OK
 * result. Preferences are written with commit so the value is in place before the activity is
 * built.
 */
package com.dalritor.voicesup

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import com.dalritor.voicesup.activity.MainActivity
import com.dalritor.voicesup.utils.ThemesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * commit writes synchronously, so onCreate reads the new theme.
     */
    private fun storeTheme(theme: Int) =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("theme", theme).commit()

    /**
     * Compares drawables through their bitmaps with assertSame, which relies on drawables of one
     * resource sharing one decoded bitmap.
     */
    private fun bitmap(drawable: Drawable?) = (drawable as BitmapDrawable).bitmap

    @Test
    fun startsInStoredThemeWithItsPercentButton() {
        // Theme 3 must resolve colorPrimary to the value asserted below.
        storeTheme(3)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val color = TypedValue()
        activity.theme.resolveAttribute(R.attr.colorPrimary, color, true)
        assertEquals(0xFF43A047.toInt(), color.data)
        val percent = activity.findViewById<View>(R.id.btn_percent)
        // background.current is the child the StateListDrawable currently shows. Unpressed it is
        // the normal drawable, and setting isPressed switches it.
        assertSame(bitmap(ThemesUtils.getBtnPercents(activity)), bitmap(percent.background.current))
        percent.isPressed = true
        assertSame(bitmap(ThemesUtils.getBtnSelectPercents(activity)), bitmap(percent.background.current))
    }

    @Test
    fun recreatesOnlyAfterTheStoredThemeChanged() {
        // main is a static field shared by all tests, so it is reset first.
        MainActivity.main = true
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var activity = controller.get()
        activity.findViewById<View>(R.id.btn_themes).performClick()
        val themes = shadowOf(activity).nextStartedActivityForResult
        // Result code 100 is not RESULT_OK (-1), and main is true, so no recreate happens and the
        // controller still holds the same activity.
        shadowOf(activity).receiveResult(themes.intent, 100, null)
        assertSame(activity, controller.get())

        MainActivity.main = false
        shadowOf(activity).receiveResult(themes.intent, 100, null)
        // recreate is posted to the main looper, so the looper is idled before checking that a new
        // instance exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(activity, controller.get())
        assertEquals(true, MainActivity.main)

        activity = controller.get()
        activity.findViewById<View>(R.id.btn_skin).performClick()
        val skins = shadowOf(activity).nextStartedActivityForResult
        // RESULT_OK alone triggers the rebuild, even though main is true here.
        shadowOf(activity).receiveResult(skins.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(activity, controller.get())
    }
}
