/*
 * Exposes one getter, getResource, from which ResourceFactory reads an AdManager.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.ima.AdManager;

public final class ResourceModule {
    public final AdManager getResource() { return null; }
}
