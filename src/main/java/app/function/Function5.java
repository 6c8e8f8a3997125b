/*
 * Java-side alias of Kotlin's five-argument function type, adding no members.
 */
package app.function;

public interface Function5<P1, P2, P3, P4, P5, R> extends kotlin.jvm.functions.Function5<P1, P2, P3, P4, P5, R> {
}
