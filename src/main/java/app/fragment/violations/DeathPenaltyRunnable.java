/*
 * Turns a fragment strict-mode violation into a crash. When run, it logs the violation under the
 * "FragmentStrictMode" tag, naming the source it was reported in, and then rethrows it.
 */
package app.fragment.violations;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class DeathPenaltyRunnable implements Runnable {
    public final String tag;
    public final FragmentStrictViolation violation;

    public DeathPenaltyRunnable(String tag, FragmentStrictViolation violation) {
        this.tag = tag;
        this.violation = violation;
    }

    @Override
    public final void run() {
        String tag = this.tag;
        FragmentStrictViolation violation = this.violation;
        Intrinsics.checkNotNullParameter(violation, "$violation");
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
        // The base Violation is unchecked, so run() can throw it directly and it ends the thread
        // that posted this task.
        throw violation;
    }
}
