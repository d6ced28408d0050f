/*
 * Implementation of MembersInjector that declares no fields or methods.
 */
package app.activity;

import injector.MembersInjector;

public final class HolderInjector implements MembersInjector {
}
