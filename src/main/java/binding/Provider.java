package binding;

/**
 * The name the generated factories implement: a provider of the object they build.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
