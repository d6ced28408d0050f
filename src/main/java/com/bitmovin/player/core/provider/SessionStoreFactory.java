/*
 * Yields the SessionStore of the SessionModule given at construction by calling getSessionStore.
 * Nothing is cached, so the module is asked again on every get and every static
 * provideSessionStore call.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.state.SessionStore;

public final class SessionStoreFactory implements w8.b_2 {
  private final SessionModule module;

  public SessionStoreFactory(SessionModule sessionModule) {
    this.module = sessionModule;
  }

  public static SessionStore provideSessionStore(SessionModule instance) {
    return instance.getSessionStore();
  }

  @Override
  public SessionStore get() {
    return provideSessionStore(module);
  }

  public static SessionStoreFactory create(SessionModule module) {
    return new SessionStoreFactory(module);
  }
}
