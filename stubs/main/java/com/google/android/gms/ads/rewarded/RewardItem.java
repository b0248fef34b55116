// Stand-in for the Play services ads SDK (an .aar here): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
