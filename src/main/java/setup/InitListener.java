package setup;

// Passed to StrategyListener.init.
public interface InitListener {
}
