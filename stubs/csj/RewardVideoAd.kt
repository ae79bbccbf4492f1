// Stand-in for the CSJ reward-video ad SDK (an ad service). There is no ad network here: a request
// reports the ad shown, the video complete and the ad closed, in that order, on the main thread.
package csj

import android.app.Activity

object RewardVideoAd {
    interface Listener {
        fun onError(message: String)
        fun onAdShow()
        fun onVideoComplete()
        fun onAdClose()
    }

    fun load(activity: Activity, listener: Listener) {
        activity.runOnUiThread {
            if (activity.isFinishing) {
                listener.onError("activity is finishing")
            } else {
                listener.onAdShow()
                listener.onVideoComplete()
                listener.onAdClose()
            }
        }
    }
}
