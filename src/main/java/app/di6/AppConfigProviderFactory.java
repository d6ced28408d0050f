/*
 * Supplies an AppVersion from AppModule.provideAppConfig, which takes no input. get() delegates to
 * the static helper, which passes the module's result through w8.d_2.e before casting it.
 */
package app.di6;

import app.version.AppVersion;

public final class AppConfigProviderFactory implements w8.b_2 {
   private final AppModule module;

   public AppConfigProviderFactory(AppModule module) {
      this.module = module;
   }

   public static AppConfigProviderFactory create(AppModule module) {
      return new AppConfigProviderFactory(module);
   }

   public static AppVersion provideAppConfig(AppModule module) {
      return (AppVersion) w8.d_2.e(module.provideAppConfig());
   }

   @Override
   public AppVersion get() {
      return provideAppConfig(module);
   }
}
