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
    private val styles = intArrayOf(R.style.skin_01, R.style.skin_02, R.style.skin_03, R.style.skin_04,
        R.style.skin_05, R.style.skin_06, R.style.skin_07)
    private val percents = intArrayOf(R.drawable.btn_percent_01, R.drawable.btn_percent_02, R.drawable.btn_percent_03,
        R.drawable.btn_percent_04, R.drawable.btn_percent_05, R.drawable.btn_percent_06, R.drawable.btn_percent_07)
    private val pressed = intArrayOf(R.drawable.btn_percent_press_01, R.drawable.btn_percent_press_02,
        R.drawable.btn_percent_press_03, R.drawable.btn_percent_press_04, R.drawable.btn_percent_press_05,
        R.drawable.btn_percent_press_06, R.drawable.btn_percent_press_07)

    private fun assertSet(set: Int) {
        assertEquals(styles[set], ThemesUtils.setCurrentTheme(context))
        assertSame(context.getDrawable(percents[set])!!.constantState, ThemesUtils.getBtnPercents(context)!!.constantState)
        assertSame(context.getDrawable(pressed[set])!!.constantState, ThemesUtils.getBtnSelectPercents(context)!!.constantState)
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
        prefs.edit().putInt("theme", 7).commit()
        assertSet(0)
    }
}
