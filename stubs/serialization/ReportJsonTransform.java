/* Stand-in for firebase-crashlytics' report JSON transform (not served) that ProductJsonReader plugs into; called members only. */
package serialization;

import android.util.JsonReader;

import encoding.JsonDataEncoder;

import java.io.IOException;

public final class ReportJsonTransform {
    public static final JsonDataEncoder encoder = new JsonDataEncoder();

    private ReportJsonTransform() {
    }

    /** Reads one object of a report from JSON. */
    public interface ObjectParser {
        Object read(JsonReader reader) throws IOException;
    }
}
