package app.strategy;

/**
 * Settings that initBugly passes from Flutter to the crash report setup. Null strings mean
 * "not configured".
 */
public class CrashStrategy {

    public boolean enableCatchAnrTrace;
    public boolean enableRecordAnrMainStack;
    public boolean uploadProcess;
    public String appChannel;
    public String deviceId;
    public String deviceModel;
    public String appVersion;
    public String appPackageName;
    public long appReportDelay;

    public String readAppChannel() {
        return appChannel;
    }

    public long readAppReportDelay() {
        return appReportDelay;
    }
}
