/*
 * Stand-in: the obfuscated name under which the player SDK's Java factories implement
 * dagger.internal.Factory (served by com.google.dagger:dagger).
 */
package w8;

public interface b_2<T> extends dagger.internal.Factory<T> {
}
