/*
 * Lets the user page through theme previews in a ViewPager and apply the visible one by saving its
 * position under "theme" in the "settings" preferences. currentPos tracks the visible page; the
 * page listener and both arrows keep it in step, and each route calls currentImage, which moves
 * the indicator and lets themeCheck refresh button and arrow visibility. Applying can be gated by
 * UserUtils: when its switch is on and no reward is active, one free use is spent, or, if none is
 * left, a dialog offers a rewarded ad whose close sets isWatchReward. Result code 100 is set both
 * on apply and on close.
 */
package com.dalritor.voicesup.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rd.PageIndicatorView
import com.dalritor.voicesup.R
import com.dalritor.voicesup.adapters.ThemeAdapter
import com.dalritor.voicesup.utils.ads.AdInterface
import com.dalritor.voicesup.utils.ads.LoadCSJAdsUtils
import com.dalritor.voicesup.utils.ads.UserUtils

class ThemesActivity : AppCompatActivity() {
    lateinit var sharedPref: SharedPreferences
    /**
     * Holds the theme saved at launch; later applies update preferences but not this field.
     */
    var curTheme : Int = 0
    /**
     * The page currently shown; changeThemes saves this value, not the stored theme.
     */
    var currentPos : Int = 0
    private lateinit var constr_choose : ConstraintLayout
    private lateinit var image_choose : ImageView
    private lateinit var img_arrow1: ImageView
    private lateinit var img_arrow2: ImageView
    private lateinit var indicator: PageIndicatorView
    lateinit var viewPager : ViewPager
    lateinit var adapter : ThemeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)
        QMUIStatusBarHelper.translucent(this)
        //ui主题
        sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE)
        curTheme = sharedPref.getInt("theme", 0)
        Log.i("current", "当前主题是:$curTheme")

        val closeBtn: ImageButton = findViewById(R.id.btn_close)
        constr_choose = findViewById(R.id.constr_choose)
        constr_choose.setOnClickListener {
            // With the switch off or a reward already earned, the theme applies directly;
            // otherwise a count of 2 becomes 1 and applies, while a count of 0 opens the ad dialog
            // instead.
            if (UserUtils.getSwitch(this)) {
                if (!UserUtils.isWatchReward) {
                    if (UserUtils.getThemeFreeCount() < 1) {
                        showDialog()
                    } else {
                        UserUtils.setThemeFreeCount(UserUtils.getThemeFreeCount() - 1)
                        changeThemes()
                    }
                } else changeThemes()
            } else changeThemes()
        }
        image_choose = findViewById(R.id.image_choose)
        img_arrow1 = findViewById(R.id.img_arrow1)
        img_arrow2 = findViewById(R.id.img_arrow2)

        closeBtn.setOnClickListener {
            // Code 100 is set whether or not a theme was applied during this visit.
            setResult(100)
            finish()
        }

        viewPager = findViewById<ViewPager>(R.id.viewPager)
        indicator = findViewById(R.id.pageIndicatorView)
        adapter = ThemeAdapter(this)
        viewPager.adapter = adapter
        viewPager.currentItem = curTheme   //设置当前显示的是哪张图片
        // Seeding from the saved theme makes the first themeCheck hide the choose button on the
        // opening page.
        currentPos = curTheme
        themeCheck(currentPos) //检查当前图片，完成按钮初始化

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPos = position
                currentImage(currentPos)
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        img_arrow1.setOnClickListener {
            if (currentPos != 0) {
                // The pre-decrement changes currentPos before it is used, so the pager and the
                // visibility checks both see the new page.
                viewPager.currentItem = --currentPos
                currentImage(currentPos)
            }
        }
        img_arrow2.setOnClickListener {
            if (currentPos != adapter.count) {
                viewPager.currentItem = ++currentPos
                currentImage(currentPos)
            }
        }
    }

    private fun showDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(this)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setTitle(R.string.hint_text)
            .setMessage(R.string.watch_one_ads)
            .addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .addAction(R.string.okay) { dialog, _ ->
                Toast.makeText(this, R.string.ad_finish, Toast.LENGTH_LONG).show()
                loadCSJRewardAd()
                dialog.dismiss()
            }.create().show()
    }

    private fun loadCSJRewardAd() {
        LoadCSJAdsUtils(this).requestCSJRewardAd(object : AdInterface.GetCSJRewardCallback {
            override fun onError() {
                Toast.makeText(this@ThemesActivity, R.string.load_failed, Toast.LENGTH_SHORT).show()
            }

            override fun onAdShow() {

            }

            override fun onAdClose() {
                // Once set, the flag lets later taps on the choose button apply without spending
                // free uses until onResume clears it.
                UserUtils.isWatchReward = true
                Toast.makeText(this@ThemesActivity, R.string.get_free_ad, Toast.LENGTH_SHORT).show()
            }

            override fun onVideoComplete() {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen can revoke the reward: when UserUtils.isWatch is true, the
        // flag drops and a fresh timestamp is stored, so the next apply is gated again.
        if (UserUtils.isWatch()) {
            UserUtils.isWatchReward = false
            UserUtils.setSaveSystemTime(System.currentTimeMillis())
        }
    }

    private fun changeThemes() {
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // the read on the next line already returns currentPos.
        sharedPref.edit().putInt("theme", currentPos).apply()
        currentImage(sharedPref.getInt("theme", 0))
        MainActivity.main = false
        Toast.makeText(this, R.string.theme_choose_success, Toast.LENGTH_LONG).show()
        // Unlike the close button, applying does not finish the screen; the user stays on the
        // pager.
        setResult(100)
    }

    fun currentImage(curPosition: Int) {
        indicator.setSelection(curPosition)
        themeCheck(curPosition)
    }

    /**
     * This compares against the stored theme rather than curTheme, so a page shows the selected
     * mark right after it is applied. The arrows hide at the ends: if the adapter reports 5 pages,
     * index 0 hides the left arrow and index 4 hides the right one.
     */
    fun themeCheck(index: Int) {
        // 选择主题按钮的显示与隐藏
        if (index == sharedPref.getInt("theme", 0)) {
            // 是当前主题，隐藏选择按钮 选中图
            constr_choose.setVisibility(View.INVISIBLE)
            image_choose.setVisibility(View.VISIBLE)
        } else {
            // 不是当前主题，显示选择按钮 隐藏选中图
            constr_choose.setVisibility(View.VISIBLE)
            image_choose.setVisibility(View.INVISIBLE)
        }

        // 箭头显示的控制
        if (index == 0) {
            img_arrow1.setVisibility(View.INVISIBLE)  // 第一张
        } else {
            img_arrow1.setVisibility(View.VISIBLE)
        }
        if (index == adapter.count - 1) {
            img_arrow2.setVisibility(View.INVISIBLE)  // 最后一张
        } else {
            img_arrow2.setVisibility(View.VISIBLE)
        }
    }

}
