// Stand-in for Bugly's CrashDetailBean (the served crashreport 4.1.9.3 has other fields): only the fields this project fills.
package com.tencent.bugly.crashreport.crash;

import java.util.Map;

public class CrashDetailBean {

    public int b;
    public String e;
    public String f;
    public String g;
    public String h;
    public String m;
    public String n;
    public String o;
    public String p;
    public String q;
    public long r;
    public String u;
    public String y;
    public Map<String, String> z;
    public String A;
    public String B;
    public long C;
    public long D;
    public long E;
    public long F;
    public long G;
    public long S;
    public String T;
    public String U;
    public int V;
    public String W;
    public boolean b0;
    public Map<String, String> c0;
    public Map<String, String> d0;
    public int f0;
    public int g0;
    public long h0;
    public long i0;
}
