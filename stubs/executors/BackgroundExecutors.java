/* Stand-in for firebase-crashlytics' task-continuation executor (not served) that TaskCompleteListener reads; called members only. */
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "task-continuation");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutors() {
    }
}
