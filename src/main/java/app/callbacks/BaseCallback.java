package app.callbacks;

/**
 * A callable whose call yields R: Kotlin's KCallable.
 */
public interface BaseCallback<R> extends kotlin.reflect.KCallable<R> {
}
