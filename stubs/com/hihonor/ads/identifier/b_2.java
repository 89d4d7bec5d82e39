// Stand-in for the Honor ads identifier's R8-renamed service connection (not served): static a connects.
package com.hihonor.ads.identifier;

import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class b_2 implements ServiceConnection {
    public static void a(b_2 connection, IBinder service) {
        connection.onServiceConnected(null, service);
    }
}
