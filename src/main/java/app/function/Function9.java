/*
 * Java-side alias of Kotlin's nine-argument function type, adding no members.
 */
package app.function;

public interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends kotlin.jvm.functions.Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> {
}
