/*
 * Supplies an Android Context from AppModule.provideContext. Each get() reads the Application from
 * the stored application provider and passes it to the module. The result then goes through
 * w8.d_2.e and is cast. The static create and provideContext helpers can be used without holding
 * an instance.
 */
package app.di6;

import android.app.Application;
import android.content.Context;

public final class ContextProviderFactory implements w8.b_2 {
   private final AppModule module;
   private final x8.a_2 application;

   public ContextProviderFactory(AppModule module, x8.a_2 application) {
      this.module = module;
      this.application = application;
   }

   public static ContextProviderFactory create(AppModule module, x8.a_2 application) {
      return new ContextProviderFactory(module, application);
   }

   public static Context provideContext(AppModule module, Application application) {
      return (Context) w8.d_2.e(module.provideContext(application));
   }

   @Override
   public Context get() {
      return provideContext(module, (Application) application.get());
   }
}
