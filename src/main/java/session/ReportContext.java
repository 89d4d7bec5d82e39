package session;

import java.util.ArrayList;
import java.util.List;

// One reporting session: collects the errors reported through stats.ErrorReporter.
public class ReportContext {

    public final List<String> errors = new ArrayList<>();
}
