/*
 * Builds the home screen in the stored theme and lets the user open the theme and skin screens.
 * setTheme runs before super.onCreate. The percent button gets a themed background that switches
 * to another drawable while pressed. Both screens are started for a result with request code 1.
 * When a result arrives, the screen rebuilds itself if ThemesActivity stored a new theme (main is
 * false) or the result is RESULT_OK.
 */
package com.dalritor.voicesup.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritor.voicesup.R
import com.dalritor.voicesup.utils.ThemesUtils

class MainActivity : AppCompatActivity() {
    companion object {
        // ThemesActivity sets this to false when it stores a new theme.
        var main = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the layout inflates with the stored
        // theme's attributes.
        setTheme(ThemesUtils.setCurrentTheme(this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val percents = StateListDrawable()
        // StateListDrawable uses the first state set that matches. The pressed entry must come
        // first, because the empty set below matches every state and would hide it.
        percents.addState(intArrayOf(android.R.attr.state_pressed), ThemesUtils.getBtnSelectPercents(this))
        percents.addState(intArrayOf(), ThemesUtils.getBtnPercents(this))
        findViewById<View>(R.id.btn_percent).background = percents
        findViewById<View>(R.id.btn_themes).setOnClickListener { open(ThemesActivity::class.java) }
        findViewById<View>(R.id.btn_skin).setOnClickListener { open(SkinActivity::class.java) }
    }

    private fun open(activity: Class<out Activity>) {
        // Both screens share request code 1, and onActivityResult does not look at the request
        // code.
        startActivityForResult(Intent(this, activity), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The stored theme changed: rebuild this screen in it.
        if (!main || resultCode == Activity.RESULT_OK) {
            // Reset before recreating. A later non-OK result therefore rebuilds only if a new
            // theme was stored again.
            main = true
            recreate()
        }
    }
}
