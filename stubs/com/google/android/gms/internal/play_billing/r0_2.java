// Stand-in for Play Billing's R8-renamed r0 (not served): only a(Throwable), which logs the throwable.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class r0_2 {

    public static void a(Throwable throwable) {
        Log.w("r0", throwable);
    }
}
