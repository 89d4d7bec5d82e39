/*
 * Abstract base whose subclasses implement init with an Android Context and applyStrategy for a
 * Bugly StrategyBean.
 */
package app.dump;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import setup.InitListener;

public abstract class StrategyListener {

    public int mode;

    public abstract void init(Context context, boolean b, InitListener listener);

    public abstract void applyStrategy(StrategyBean strategyBean);

}
