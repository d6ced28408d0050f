/*
 * Supplies Android Resources from AppModule.provideResources. Each get() reads the Application
 * from the stored provider, casts it, and passes it with the module to the static helper. The
 * helper runs the module's result through w8.d_2.e and casts it to Resources.
 */
package app.di6;

import android.app.Application;
import android.content.res.Resources;

public final class ResourcesProviderFactory implements w8.b_2 {
   private final AppModule module;
   private final x8.a_2 application;

   public ResourcesProviderFactory(AppModule module, x8.a_2 application) {
      this.module = module;
      this.application = application;
   }

   public static ResourcesProviderFactory create(AppModule module, x8.a_2 application) {
      return new ResourcesProviderFactory(module, application);
   }

   public static Resources provideResources(AppModule module, Application application) {
      return (Resources) w8.d_2.e(module.provideResources(application));
   }

   @Override
   public Resources get() {
      return provideResources(module, (Application) application.get());
   }
}
