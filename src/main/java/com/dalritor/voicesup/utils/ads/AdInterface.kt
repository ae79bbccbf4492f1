/*
 * Groups the callback for reward-video ad events: error, shown, closed and video finished.
 */
package com.dalritor.voicesup.utils.ads

interface AdInterface {
    interface GetCSJRewardCallback {
        fun onError()
        fun onAdShow()
        fun onAdClose()
        fun onVideoComplete()
    }
}
