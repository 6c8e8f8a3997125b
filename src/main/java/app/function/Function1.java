/*
 * Java-side alias of Kotlin's one-argument function type, redeclaring invoke.
 */
package app.function;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
    R invoke(P1 p1);
}
