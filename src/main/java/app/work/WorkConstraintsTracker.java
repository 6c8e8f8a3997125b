/*
 * Combines seven WorkManager constraint controllers and tells a callback which work specs have
 * every constraint met. replaceWorkSpecs pushes specs to all controllers. When a controller
 * reports a change, onConstraintMet rechecks each id against all of them and forwards only ids
 * that none blocks, while onConstraintNotMet forwards ids unchanged. Every public method holds the
 * same lock, so updates and checks never interleave.
 */
package app.work;

import android.content.Context;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.constraints.WorkConstraintsCallback;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final WorkConstraintsCallback listener;
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    /**
     * Returns true at the first controller that reports the id constrained, logging that
     * controller's simple class name; it returns false only when all seven report it free.
     */
    public final boolean isConstrained(String workSpecId) {
        synchronized(this.lock) {
            ConstraintController[] controllerArray = this.controllers;
            int length = controllerArray.length;

            for(int index = 0; index < length; ++index) {
                ConstraintController controller = controllerArray[index];
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Runs three passes in order: detach this tracker as callback from every controller, give each
     * controller the new specs, then reattach. While detached, replacing specs cannot call back
     * into this tracker mid-update.
     */
    public final void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized(this.lock) {
            ConstraintController[] controllerArray = this.controllers;

            int index;
            for(index = 0; index < controllerArray.length; ++index) {
                ConstraintController controller = controllerArray[index];
                controller.setCallback(null);
            }

            controllerArray = this.controllers;

            for(index = 0; index < controllerArray.length; ++index) {
                controllerArray[index].replace(workSpecs);
            }

            controllerArray = this.controllers;
            int length = controllerArray.length;

            for(index = 0; index < length; ++index) {
                ConstraintController controller = controllerArray[index];
                controller.setCallback(this);
            }

        }
    }

    /**
     * Resets every controller under the lock, so a reset cannot overlap replaceWorkSpecs.
     */
    public final void reset() {
        synchronized(this.lock) {
            ConstraintController[] controllers = this.controllers;
            int length = controllers.length;

            for(int index = 0; index < length; ++index) {
                ConstraintController controller = controllers[index];
                controller.reset();
            }

        }
    }

    @Override
    public final void onConstraintMet(List<String> workSpecIds) {
        // The lock is a plain monitor and reentrant, so isConstrained taking it again inside this
        // block does not deadlock.
        synchronized(this.lock) {
            List<String> unconstrained = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                // One controller's report is not enough: an id is forwarded only if no controller
                // still constrains it, and the listener gets the filtered list even when it is
                // empty.
                if (!isConstrained(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    unconstrained.add(workSpecId);
                }
            }
            this.listener.onAllConstraintsMet(unconstrained);
        }
    }

    @Override
    public final void onConstraintNotMet(List<String> workSpecIds) {
        synchronized(this.lock) {
            // Not-met ids are forwarded without rechecking the other controllers.
            this.listener.onAllConstraintsNotMet(workSpecIds);
        }
    }

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback listener) {
        // The application context is used so the controllers do not keep the caller's context,
        // such as an activity.
        context = context.getApplicationContext();
        this.listener = listener;
        // All controllers share the executor. isConstrained checks them in array order, which
        // decides which controller is named in the debug log.
        this.controllers = new ConstraintController[]{new BatteryChargingController(context, taskExecutor), new BatteryNotLowController(context, taskExecutor), new StorageNotLowController(context, taskExecutor), new NetworkConnectedController(context, taskExecutor), new NetworkUnmeteredController(context, taskExecutor), new NetworkNotRoamingController(context, taskExecutor), new NetworkMeteredController(context, taskExecutor)};
        this.lock = new Object();
    }

}
