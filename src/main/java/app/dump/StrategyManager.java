package app.dump;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

/** The reporting strategy. No server sends one here, so the local default is always in force. */
public class StrategyManager {

    private static StrategyManager instance;

    private final StrategyBean strategy = new StrategyBean();

    public static synchronized StrategyManager getInstance() {
        if (instance == null) {
            instance = new StrategyManager();
        }
        return instance;
    }

    public boolean hasRemoteStrategy() {
        return false;
    }

    public StrategyBean getStrategy() {
        return strategy;
    }
}
