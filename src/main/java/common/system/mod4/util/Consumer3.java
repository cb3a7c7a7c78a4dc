/*
 * Three-argument counterpart of java.util.function.Consumer: accepts three values, returns
 * nothing.
 */
package common.system.mod4.util;

@FunctionalInterface
public interface Consumer3<T, U, V> {
    void accept(T t, U u, V v);
}
