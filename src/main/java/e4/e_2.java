package e4;

import com.google.android.datatransport.runtime.time.WallTimeClock;

/**
 * The wall-time clock b_2 provides: transport-runtime's WallTimeClock.
 */
public final class e_2 extends WallTimeClock {
}
