/*
 * Checks that ThemesUtils maps each stored theme 0 to 6 to its style and its two percent
 * drawables. A missing or unknown theme must fall back to the first set. Resource names are built
 * as the base name plus the theme number + 1 in two digits.
 */
package com.dalritor.voicesup

import android.content.Context
import com.dalritor.voicesup.utils.ThemesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemesUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * For example, set 0 gives "skin_01" and set 6 gives "skin_07". getIdentifier returns 0 when
     * no such resource exists.
     */
    private fun id(name: String, set: Int, type: String) =
        context.resources.getIdentifier(name + "%02d".format(set + 1), type, context.packageName)

    private fun assertSet(set: Int) {
        assertEquals(id("skin_", set, "style"), ThemesUtils.setCurrentTheme(context))
        // Compared through constantState, since each getDrawable returns a new Drawable while
        // drawables of one resource share their constant state.
        val percent = context.getDrawable(id("btn_percent_", set, "drawable"))!!.constantState
        assertSame(percent, ThemesUtils.getBtnPercents(context)!!.constantState)
        val pressed = context.getDrawable(id("btn_percent_press_", set, "drawable"))!!.constantState
        assertSame(pressed, ThemesUtils.getBtnSelectPercents(context)!!.constantState)
    }

    @Test
    fun mapsEachThemeToItsOwnSet() {
        for (theme in 0..6) {
            prefs.edit().putInt("theme", theme).commit()
            assertSet(theme)
        }
    }

    @Test
    fun missingOrUnknownThemeGivesTheFirstSet() {
        prefs.edit().clear().commit()
        assertSet(0)
        // 7 is one past the last theme, so it must fall back to set 0 as a missing value does.
        prefs.edit().putInt("theme", 7).commit()
        assertSet(0)
    }
}
