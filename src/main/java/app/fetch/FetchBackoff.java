package app.fetch;

import java.util.concurrent.TimeUnit;

import com.google.firebase.installations.Utils;

public final class FetchBackoff {
    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);  // 86400000

    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30); // 1800000

    public final Utils clock = Utils.getInstance();

    public int failureCount = 0;


    public long nextAttemptTime;

    // 2xx, 401 and 404 reset the failure count; 429 and 5xx back off exponentially, anything else waits a day.
    public final synchronized void applyBackoff(int code) {
        if ((code >= 200) && (code < 300 || code == 401 || code == 404)) {
            synchronized (this) {
                failureCount = 0;
            }
            return;
        }

        failureCount += 1;
        long backoffDuration;
        synchronized (this) {
            // Only failures reach here with failureCount already incremented, so the first 429 or
            // 5xx gives 2^1 plus up to 999 random units.
            // (2^failureCount counts seconds and the random units milliseconds.)
            if (code == 429 || (code >= 500 && code < 600)) {
                double backoffInSeconds =
                        TimeUnit.SECONDS.toMillis(1) *
                        Math.pow(2, failureCount) + randomMilliseconds();
                // The sum is capped at 1800000, so once 2^failureCount exceeds that cap every
                // retry waits the full cap.
                backoffDuration = Math.min(
                        (long) backoffInSeconds,
                        MAX_BACKOFF_MILLIS);
            } else {
                backoffDuration = ONE_DAY_MILLIS;
            }
        }

        nextAttemptTime = clock.currentTimeInMillis() + backoffDuration;
    }

    public final synchronized boolean canFetch() {
        if (failureCount == 0) {
            return true;
        }

        // Strictly later: a call at exactly nextAttemptTime still refuses.
        return clock.currentTimeInMillis() > nextAttemptTime;
    }

    // from 0 (inclusive) to 1000 (exclusive)
    private long randomMilliseconds() {
        return (long) (Math.random() * 1000L);
    }

}
