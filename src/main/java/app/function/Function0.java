package app.function;

/**
 * Zero-argument callable whose invoke() returns R, and which extends u9.a_2<R>.
 */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
    R invoke();
}
