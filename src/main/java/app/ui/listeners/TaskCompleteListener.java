/*
 * Adapter between Play services Task callbacks and the rest of the app. onSuccess hands the task's
 * result to a Function1. then copies a finished task's outcome, whether value or exception, into a
 * TaskCompletionSource, so the source's task mirrors the original. Which method may be called
 * depends on the target's type, and calling the other one fails the cast.
 */
package app.ui.listeners;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;

import app.function.Function1;

import executors.BackgroundExecutors;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/*
 * Serves two roles: as a success listener the target is a callback,
 * as a continuation the target is the source to complete.
 */
public final class TaskCompleteListener implements OnSuccessListener, Continuation {
    public final Object target;

    public TaskCompleteListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onSuccess(Object object) {
        Function1 callback = (Function1) this.target;
        int defaultFlag = HomeFragment.DEFAULT_FLAG;
        callback.invoke(object);
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        ExecutorService executorService = BackgroundExecutors.EXECUTOR;
        if (task.isSuccessful()) {
            // then returns null, so a task chained with this continuation resolves to null, while
            // the real result reaches waiters through the source.
            source.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A cancelled task is not successful and has no exception; requireNonNull then throws
            // NullPointerException out of then, and the source is never completed.
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
        return null;
    }
}
