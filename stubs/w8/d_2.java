/*
 * Stand-in: the obfuscated name of Dagger's Preconditions as the player SDK's factories call it;
 * e(value) is checkNotNullFromProvides (a @Provides method must not answer null).
 */
package w8;

public final class d_2 {
  private d_2() {}

  public static <T> T e(T value) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(value);
  }
}
