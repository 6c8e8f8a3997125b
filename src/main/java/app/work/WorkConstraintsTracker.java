package app.work;

import android.content.Context;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import executor.TaskExecutor;

import logging.Logger;

import model.WorkSpec;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final WorkConstraintsListener listener;
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    public final boolean isConstrained(String workSpecId) {
        synchronized(this.lock) {
            ConstraintController[] controllerArray = this.controllers;
            int length = controllerArray.length;

            for(int index = 0; index < length; ++index) {
                ConstraintController controller = controllerArray[index];
                Object currentValue = controller.currentValue;
                if (currentValue != null && controller.isConstrainedBy(currentValue) && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }

            return true;
        }
    }

    public final void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized(this.lock) {
            ConstraintController[] controllerArray = this.controllers;

            int index;
            for(index = 0; index < controllerArray.length; ++index) {
                ConstraintController controller = controllerArray[index];
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }

            controllerArray = this.controllers;

            for(index = 0; index < controllerArray.length; ++index) {
                controllerArray[index].replace(workSpecs);
            }

            controllerArray = this.controllers;
            int length = controllerArray.length;

            for(index = 0; index < length; ++index) {
                ConstraintController controller = controllerArray[index];
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }

        }
    }

    public final void reset() {
        synchronized(this.lock) {
            ConstraintController[] controllers = this.controllers;
            int length = controllers.length;

            for(int index = 0; index < length; ++index) {
                ConstraintController controller = controllers[index];
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }

        }
    }

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsListener listener) {
        context = context.getApplicationContext();
        this.listener = listener;
        this.controllers = new ConstraintController[]{new BatteryChargingController(context, taskExecutor), new BatteryNotLowController(context, taskExecutor), new StorageNotLowController(context, taskExecutor), new NetworkConnectedController(context, taskExecutor), new NetworkUnmeteredController(context, taskExecutor), new NetworkNotRoamingController(context, taskExecutor), new NetworkMeteredController(context, taskExecutor)};
        this.lock = new Object();
    }

}
