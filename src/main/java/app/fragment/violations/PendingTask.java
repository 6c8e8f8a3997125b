/*
 * Defers one of two jobs as a Runnable, chosen by kind. Kind 0 passes a fragment violation to a
 * strict-mode policy's listener. Any other kind tells a job scheduler service that a job is done.
 */
package app.fragment.violations;

import android.app.job.JobParameters;

import androidx.fragment.app.strictmode.FragmentStrictMode;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are typed Object, so the casts in run() fail with ClassCastException if target or
 * argument does not match the kind.
 */
public final class PendingTask implements Runnable {
    public final int kind; // 0: report a violation to the policy's listener, otherwise: finish a job
    public final Object target; // policy (kind 0), JobInfoSchedulerService (otherwise)
    public final Object argument; // violation (kind 0), JobParameters (otherwise)

    @Override
    public final void run() {
        // Only 0 selects the listener branch; every other value, including negatives, falls to the
        // job branch.
        switch (this.kind) {
            case 0: {
                FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) this.target;
                FragmentStrictViolation violation = (FragmentStrictViolation) this.argument;
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // The policy's listener is told of the violation.
                policy.getListener$fragment_release().onViolation(violation);
                break;
            }
            default: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;
                // The false flag tells JobScheduler that the job need not be rescheduled.
                service.jobFinished(params, false);
                break;
            }
        }
    }

    /**
     * The parameters come in the order target, argument, kind, which differs from the order the
     * fields are declared in.
     */
    public PendingTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
