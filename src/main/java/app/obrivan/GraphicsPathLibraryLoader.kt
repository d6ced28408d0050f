package app.obrivan

/**
 * Loads the native library when the class is initialized.
 */
public abstract class GraphicsPathLibraryLoader {

    private companion object {
        /**
         * Runs once, when the class is initialized; a missing library throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
