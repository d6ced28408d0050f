/*
 * Supplies a MembersInjector from AppModule.provideActivityClassProvider. Each get() reads a
 * HolderInjector from the stored dependency provider and hands it, with the module, to the static
 * helper. The helper passes the module's result through w8.d_2.e and then casts it.
 */
package app.di6;

import app.activity.HolderInjector;

import injector.MembersInjector;

public final class ActivityClassProviderFactory implements w8.b_2 {
   private final AppModule module;
   private final x8.a_2 dependency;

   public ActivityClassProviderFactory(AppModule module, x8.a_2 dependency) {
      this.module = module;
      this.dependency = dependency;
   }

   public static ActivityClassProviderFactory create(AppModule module, x8.a_2 dependency) {
      return new ActivityClassProviderFactory(module, dependency);
   }

   public static MembersInjector provideActivityClassProvider(AppModule module, HolderInjector dependency) {
      return (MembersInjector) w8.d_2.e(module.provideActivityClassProvider(dependency));
   }

   @Override
   public MembersInjector get() {
      // The cast throws ClassCastException if the dependency provider yields anything other than a
      // HolderInjector.
      return provideActivityClassProvider(module, (HolderInjector) dependency.get());
   }
}
