package app.function;

/**
 * Zero-argument callable whose invoke() returns R, and which extends kotlin.Function<R>.
 */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
    R invoke();
}
