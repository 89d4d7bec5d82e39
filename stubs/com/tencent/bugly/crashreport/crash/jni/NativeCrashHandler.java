// Stand-in for Bugly's NativeCrashHandler (the served crashreport 4.1.9.3 does not fit its fields and beans): g(on) switches native crash handling; no native library here.
package com.tencent.bugly.crashreport.crash.jni;

public class NativeCrashHandler {

    public boolean enabled;

    public void g(boolean on) {
        enabled = on;
    }
}
