/*
 * Declares an empty abstract type that has no members at all.
 */
package com.bitmovin.player.core.provider;

public abstract class ComponentBase {
}
