// Stand-in for AdMob's set-up call (obfuscated name); there is no ad service here.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public static void a(Context context, String appId) {
    }
}
