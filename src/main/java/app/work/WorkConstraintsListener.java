package app.work;

import androidx.work.impl.constraints.WorkConstraintsCallback;

/**
 * Told by WorkConstraintsTracker which work specs have all constraints met or not met.
 */
public interface WorkConstraintsListener extends WorkConstraintsCallback {
}
