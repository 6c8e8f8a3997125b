package e4;

import com.google.android.datatransport.runtime.time.UptimeClock;

/**
 * The uptime clock c_2 provides: transport-runtime's UptimeClock.
 */
public final class d_2 extends UptimeClock {
}
