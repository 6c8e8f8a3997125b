package functions;

/**
 * A function returning R: Kotlin's Function.
 */
public interface Callback<R> extends kotlin.Function<R> {
}
