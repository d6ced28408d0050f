/*
 * Empty final class with no fields or methods.
 */
package nl.norvovo.shared.data.components.database;

public final class DatabaseAnchor { }
