// Stand-in for Google Mobile Ads' RewardItem; the app never reads it, so it has no members.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
