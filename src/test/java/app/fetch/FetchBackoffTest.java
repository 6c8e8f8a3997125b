/*
 * Drives one FetchBackoff through failure codes, the two caps and the resetting codes, reading and
 * setting its failureCount and nextAttemptTime fields directly.
 */
package app.fetch;

import static org.junit.Assert.*;

import org.junit.Test;

public class FetchBackoffTest {
    @Test
    public void codesSetTheNextAttemptAndCanFetchFollowsIt() {
        FetchBackoff backoff = new FetchBackoff();
        assertTrue(backoff.canFetch());

        long now = System.currentTimeMillis();
        backoff.applyBackoff(429);
        backoff.applyBackoff(503);
        assertEquals(2, backoff.failureCount);
        long wait = backoff.nextAttemptTime - now;
        assertTrue(wait >= 4000 && wait < 5050); // 2^2 s plus under 1 s

        // A forced large count shows the exponential wait is clamped to within 50 ms of
        // MAX_BACKOFF_MILLIS.
        backoff.failureCount = 40;
        backoff.applyBackoff(500);
        wait = backoff.nextAttemptTime - now;
        assertTrue(wait >= FetchBackoff.MAX_BACKOFF_MILLIS && wait < FetchBackoff.MAX_BACKOFF_MILLIS + 50);

        // Code 400 waits a full day whatever the count, so canFetch stays false until
        // nextAttemptTime is moved into the past.
        backoff.applyBackoff(400);
        wait = backoff.nextAttemptTime - now;
        assertTrue(wait >= FetchBackoff.ONE_DAY_MILLIS && wait < FetchBackoff.ONE_DAY_MILLIS + 50);
        assertFalse(backoff.canFetch());
        backoff.nextAttemptTime = System.currentTimeMillis() - 1;
        assertTrue(backoff.canFetch());

        // Each of 200, 401 and 404 clears the count left by a 400 and allows a fetch at once.
        for (int code : new int[] {200, 401, 404}) {
            backoff.applyBackoff(400);
            backoff.applyBackoff(code);
            assertEquals(0, backoff.failureCount);
            assertTrue(backoff.canFetch());
        }
    }
}
