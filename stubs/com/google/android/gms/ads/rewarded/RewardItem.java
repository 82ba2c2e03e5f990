// Stand-in for Google Mobile Ads' RewardItem (an ad service, not served here): the reward that
// RewardedAdCallback.onUserEarnedReward receives; the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
