// Stand-in for StartApp's ads: only the call that turns off its splash.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }
}
