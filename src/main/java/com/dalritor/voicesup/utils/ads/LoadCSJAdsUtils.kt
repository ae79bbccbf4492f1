package com.dalritor.voicesup.utils.ads

import android.app.Activity
import csj.RewardVideoAd

/** Requests reward videos from the CSJ ad SDK and hands its events on. */
class LoadCSJAdsUtils(private val activity: Activity) {
    fun requestCSJRewardAd(callback: AdInterface.GetCSJRewardCallback) {
        RewardVideoAd.load(activity, object : RewardVideoAd.Listener {
            override fun onError(message: String) = callback.onError()
            override fun onAdShow() = callback.onAdShow()
            override fun onVideoComplete() = callback.onVideoComplete()
            override fun onAdClose() = callback.onAdClose()
        })
    }
}
