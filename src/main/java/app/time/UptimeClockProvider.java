/*
 * Provider that creates a fresh UptimeClock on each get call; InstanceHolder keeps one shared
 * provider.
 */
package app.time;

import com.google.android.datatransport.runtime.time.UptimeClock;

import javax.inject.Provider;

public final class UptimeClockProvider implements Provider {
    @Override
    public final Object get() {
        // Each call returns a new UptimeClock instance.
        return new UptimeClock();
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used.
         */
        public static final UptimeClockProvider INSTANCE = new UptimeClockProvider();
    }
}
