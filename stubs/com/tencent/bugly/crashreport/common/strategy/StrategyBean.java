// Stand-in for Bugly's StrategyBean (not served): only the fields this project reads.
package com.tencent.bugly.crashreport.common.strategy;

public class StrategyBean {

    /** Crash reporting on. */
    public boolean b = true;
    /** H5 crash reporting on. */
    public boolean h = true;
}
