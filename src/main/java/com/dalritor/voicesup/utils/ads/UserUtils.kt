package com.dalritor.voicesup.utils.ads

import android.content.Context

object UserUtils {
    /** True once a reward ad was watched: theme picks are then free. */
    var isWatchReward = false
    private var themeFreeCount = 3
    private var saveSystemTime = 0L

    /** The ad switch, stored as "ad_switch" in the "settings" preferences; on by default. */
    fun getSwitch(context: Context): Boolean =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("ad_switch", true)

    fun getThemeFreeCount() = themeFreeCount

    fun setThemeFreeCount(count: Int) {
        themeFreeCount = count
    }

    fun setSaveSystemTime(time: Long) {
        saveSystemTime = time
    }

    /** True when more than a day has passed since the saved time. */
    fun isWatch() = System.currentTimeMillis() - saveSystemTime > 24 * 60 * 60 * 1000L
}
