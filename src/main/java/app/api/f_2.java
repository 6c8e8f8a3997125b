/*
 * Interface with a single method that takes no arguments and returns nothing.
 */
package app.api;

public interface f_2 {
    void b();
}
