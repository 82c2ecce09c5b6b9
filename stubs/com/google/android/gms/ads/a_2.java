// Stand-in for AdMob's ad listener (obfuscated name).
package com.google.android.gms.ads;

public abstract class a_2 {
    public void onAdFailedToLoad(int errorCode) {
    }
}
