// Stand-in for Bugly's NativeCrashHandler (not served): g(on) switches native crash handling; no native library here.
package com.tencent.bugly.crashreport.crash.jni;

public class NativeCrashHandler {

    public boolean enabled;

    public void g(boolean on) {
        enabled = on;
    }
}
