/*
 * Dagger factory whose get() builds a new OptionMapper on every call. Only the factory itself is
 * shared. The JVM creates it when the holder class is first touched, which happens on the first
 * getInstance call.
 */
package app.mapper2;

public final class SingletonFactory implements dagger.internal.Factory {
   public static SingletonFactory getInstance() {
      return InstanceHolder.getInstance();
   }

   public static OptionMapper newInstance() {
      return new OptionMapper();
   }

   @Override
   public OptionMapper get() {
      return newInstance();
   }

   private abstract static class InstanceHolder {
      private static final SingletonFactory instance;

      static {
         instance = new SingletonFactory();
      }

      static SingletonFactory getInstance() {
         return instance;
      }
   }
}
