package reporting;

import core.ReportOptions;
import data.DataWrapper;

/**
 * One report entry: its type tag ("NP" or the "EX" fallback), time, identifier data, sequence
 * number and options.
 */
public class ReportRecord {

    public final String type;
    public final long time;
    public final DataWrapper data;
    public final short sequence;
    public final ReportOptions options;

    private ReportRecord(String type, long time, DataWrapper data, short sequence, ReportOptions options) {
        this.type = type;
        this.time = time;
        this.data = data;
        this.sequence = sequence;
        this.options = options;
    }

    public static ReportRecord create(String type, long time, DataWrapper data, short sequence, ReportOptions options) {
        return new ReportRecord(type, time, data, sequence, options);
    }
}
