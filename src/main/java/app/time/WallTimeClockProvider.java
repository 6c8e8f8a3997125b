/*
 * Provider that creates a fresh WallTimeClock on each get call; InstanceHolder keeps one shared
 * provider.
 */
package app.time;

import com.google.android.datatransport.runtime.time.WallTimeClock;

import javax.inject.Provider;

public final class WallTimeClockProvider implements Provider {
    @Override
    public final Object get() {
        // Each call returns a new WallTimeClock instance.
        return new WallTimeClock();
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used.
         */
        public static final WallTimeClockProvider INSTANCE = new WallTimeClockProvider();
    }
}
