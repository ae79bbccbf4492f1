/*
 * Shows a two-column grid of seven skin images and saves the chosen index under "theme" in the
 * "settings" preferences. onCreate reads the saved index and the login data before building
 * anything, so initData must fill skinInfoList before initView hands that list to the adapter.
 * Tapping a locked skin that is not the current one opens a dialog that can lead to ShopActivity.
 * Tapping an unlocked skin saves its index and reports RESULT_OK to the caller.
 */
package com.dalritor.voicesup.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pinode.serveradapter.UserCenter
import cn.pinode.serveradapter.model.LoginData
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalritor.voicesup.R
import com.dalritor.voicesup.adapter.OnSkinSelectedListener
import com.dalritor.voicesup.adapter.SkinAdapter
import com.dalritor.voicesup.adapter.SkinInfo
import com.dalritor.voicesup.view.SkinDialog

class SkinActivity : AppCompatActivity() {

    private lateinit var skinRecyclerView: RecyclerView
    private lateinit var skinAdapter: SkinAdapter
    private lateinit var sp: SharedPreferences
    /**
     * Index into imageList of the applied skin; it is 0 when nothing has been saved yet.
     */
    private var currentSkin = 0
    private var loginData: LoginData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skin)
        //状态栏沉浸
        QMUIStatusBarHelper.translucent(this)
        //应用皮肤设置
        sp = getSharedPreferences("settings", Context.MODE_PRIVATE)
        // The default of 0 points at the first skin, which initData never locks.
        currentSkin = sp.getInt("theme", 0)
        //登录信息
        loginData = UserCenter.getInstance(this).data
        initData()
        initView()
    }

    /**
     * The order of this array defines the index stored under "theme", so reordering entries
     * changes which skin a saved value selects.
     */
    private val imageList = intArrayOf(
        R.mipmap.theme_1, R.mipmap.theme_2, R.mipmap.theme_3,
        R.mipmap.theme_4, R.mipmap.theme_5, R.mipmap.theme_6, R.mipmap.theme_7)

    private val skinInfoList: MutableList<SkinInfo> = ArrayList()

    private fun initView() {
        val back: ImageView = findViewById(R.id.iv_back)
        skinRecyclerView = findViewById(R.id.skin_recycler_skin)
        skinRecyclerView.layoutManager = GridLayoutManager(this@SkinActivity, 2)

        back.setOnClickListener { finish() }
        skinAdapter = SkinAdapter(this@SkinActivity, skinInfoList)
        skinAdapter.setSelected(currentSkin)
        skinRecyclerView.adapter = skinAdapter
        skinAdapter.setOnSkinSelectedListener(object : OnSkinSelectedListener {
            override fun onItemSelected(position: Int) {
                // A locked item that is already current falls through to the else branch, which
                // does nothing because the positions match.
                if (skinInfoList[position].isLock && currentSkin != position) {
                    val dialog = SkinDialog( this@SkinActivity)
                    dialog.setImgResId(skinInfoList[position].imageId)
                    dialog.setOnWidgetClickListener(object :
                        SkinDialog.OnWidgetClickListener {
                        override fun onPositiveClick() {
                            val intent = Intent(this@SkinActivity, ShopActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                            dialog.dismiss()
                        }

                        override fun onNegativeClick() {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                } else {
                    // Repeat taps on the current skin are ignored, so preferences are not
                    // rewritten and the result is not set again.
                    if (currentSkin != position) {
                        // The adapter gets the previous index here and the new one after the save,
                        // and then the whole list is redrawn.
                        skinAdapter.setSelected(currentSkin)
                        currentSkin = position
                        sp.edit().putInt("theme", currentSkin).apply()
                        // RESULT_OK stays set even if the user then leaves with back, because back
                        // only finishes.
                        setResult(Activity.RESULT_OK)
                        skinAdapter.setSelected(currentSkin)
                        skinAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun initData() {
        for (i in imageList.indices) {
            val skinInfo: SkinInfo

            // Index 0 is free for everyone; every other skin is unlocked only when login data
            // exists and its vip state key equals 2, so with no login items 1 to 6 are built
            // locked.
            if ((i == 0) || ((loginData != null) && (loginData!!.vip.state.key == 2))) {
                // The second argument marks the currently applied item; the third is the lock flag
                // that the selection listener reads back as isLock.
                skinInfo = SkinInfo(imageList[i], currentSkin == i, false)
            } else {
                skinInfo = SkinInfo(imageList[i], currentSkin == i, true)
            }
            skinInfoList.add(skinInfo)
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
