/*
 * Maps the integer "theme" stored in the private "settings" preferences to a style and to two
 * button drawables, so callers that use these functions pick resources from the same index. Index
 * 0 to 6 selects the _01 to _07 resource of each set. A missing key or any other value falls back
 * to _01. Preferences are read fresh on every call and nothing is cached. Nothing here writes the
 * key, so adding a skin means extending all three mappings in step.
 */
package com.dalritor.voicesup.utils

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.dalritor.voicesup.R

object ThemesUtils {
    /**
     * Returns a style resource id, for example stored 3 gives skin_04. A missing key, 0, or any
     * value outside 1 to 6 (such as 7 or -1) leaves skin_01 because the when has no else branch.
     */
    fun setCurrentTheme(context: Context): Int {
        var theme = R.style.skin_01
        val pref: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        if(pref.contains("theme")){
            // The default 0 is never used because contains was checked first.
            // SharedPreferences.getInt throws ClassCastException if the key holds a non-int value.
            when(pref.getInt("theme",0)){
                1->theme = R.style.skin_02
                2->theme = R.style.skin_03
                3->theme = R.style.skin_04
                4->theme = R.style.skin_05
                5->theme = R.style.skin_06
                6->theme = R.style.skin_07
            }

        }
        return theme
    }

    /**
     * Returns the pressed-state percent drawable for the stored index, for example 5 gives
     * btn_percent_press_06. It is nullable because ResourcesCompat.getDrawable is, and passing a
     * null theme means theme attributes inside the drawable aren't resolved.
     */
    fun getBtnSelectPercents(context: Context):Drawable? {
        var theme: Drawable?
        val pref: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // A missing key gives the same result as 0 and as the else branch, so every unknown state
        // shows the _01 drawable.
        if (!pref.contains("theme")) theme =
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.btn_percent_press_01,
                null
            )
        else{
            theme =
                when (pref.getInt("theme", 0)) {
                    0 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_01,
                        null
                    )
                    1 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_02,
                        null
                    )
                    2 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_03,
                        null
                    )
                    3 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_04,
                        null
                    )
                    4 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_05,
                        null
                    )
                    5 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_06,
                        null
                    )
                    6 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_07,
                        null
                    )

                    else -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_press_01,
                        null
                    )
                }
        }
        return theme

    }
    /**
     * Unpressed counterpart of getBtnSelectPercents with the same index mapping, for example 2
     * gives btn_percent_03. Keeping both in step lets the normal and pressed images match the
     * current skin.
     */
    fun getBtnPercents(context: Context):Drawable? {
        var theme: Drawable?
        val pref: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        if (!pref.contains("theme")) theme =
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.btn_percent_01,
                null
            )
        else{
            theme =
                when (pref.getInt("theme", 0)) {
                    // 0 and the else branch both give btn_percent_01, matching the missing-key
                    // case above.
                    0 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_01,
                        null
                    )
                    1 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_02,
                        null
                    )
                    2 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_03,
                        null
                    )
                    3 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_04,
                        null
                    )
                    4 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_05,
                        null
                    )
                    5 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_06,
                        null
                    )
                    6 -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_07,
                        null
                    )

                    else -> ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.btn_percent_01,
                        null
                    )
                }
        }
        return theme

    }


}
