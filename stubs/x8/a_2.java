/*
 * Stand-in: the obfuscated name under which the player SDK's factories take javax.inject.Provider
 * (served by javax.inject:javax.inject).
 */
package x8;

public interface a_2<T> extends javax.inject.Provider<T> {
}
