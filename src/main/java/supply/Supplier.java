package supply;

/**
 * The name the object-graph factories use for a provider of one dependency.
 */
public interface Supplier<T> extends javax.inject.Provider<T> {
}
