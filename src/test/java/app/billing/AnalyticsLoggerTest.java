package app.billing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {
    /** Names of the events the analytics stand-in received, in order. */
    public static List<String> loggedEvents() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The name is the second space-separated word of each log line; a message without a
            // space throws ArrayIndexOutOfBoundsException.
            names.add(item.msg.split(" ")[1]);
        }
        return names;
    }

    @Test
    public void eventNamesAreNormalisedBeforeAnalyticsGetsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Spaces become underscores and case is lowered; past 40 characters the underscores go,
        // and what is still longer is cut to 40.
        AnalyticsLogger.logEvent("Open Settings", activity);
        // 43 characters with spaces, so over 40; without the 7 underscores it is 36 and kept
        // whole.
        AnalyticsLogger.logEvent("Home premium card clicked by the user today", activity);
        // 58 characters with spaces and 48 without; cut to 40 it ends at "ofthe".
        AnalyticsLogger.logEvent("battery button clicked on the home screen of the app twice", activity);
        assertEquals(Arrays.asList("open_settings", "homepremiumcardclickedbytheusertoday",
                "batterybuttonclickedonthehomescreenofthe"), loggedEvents());
    }
}
