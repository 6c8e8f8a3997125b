/* Stand-in for the charset of firebase-crashlytics' report model (not served); called members only. */
package report;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ReportCharsets {
    public static final Charset charset = StandardCharsets.UTF_8;

    private ReportCharsets() {
    }
}
