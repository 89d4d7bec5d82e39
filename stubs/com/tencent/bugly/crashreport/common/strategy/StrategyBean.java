// Stand-in for Bugly's StrategyBean (the served crashreport 4.1.9.3 has other fields): only the fields this project reads.
package com.tencent.bugly.crashreport.common.strategy;

public class StrategyBean {

    /** Crash reporting on. */
    public boolean b = true;
    /** H5 crash reporting on. */
    public boolean h = true;
}
