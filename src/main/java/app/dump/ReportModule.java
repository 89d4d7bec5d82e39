package app.dump;

/** Reporting switch: the first runner round only runs while it is on. */
public class ReportModule {

    public volatile boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
