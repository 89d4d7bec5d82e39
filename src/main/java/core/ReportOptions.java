package core;

import brand.BrandAdapter;

/**
 * The kind picks the role: 1 = the options of a report record, 28 = the Meizu adapter, 19 = the
 * options that ExtraCrashReporter kind 10 keeps.
 */
public class ReportOptions implements BrandAdapter {

    public final int kind;

    public ReportOptions(int kind) {
        this.kind = kind;
    }
}
