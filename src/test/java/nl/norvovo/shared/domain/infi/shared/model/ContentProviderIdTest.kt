/*
 * Loads classes in a class loader of its own, so the nested Npo object initializes before
 * ContentProviderId does, an order the test JVM's shared loader can't give once ContentProviderId
 * is loaded there. It then checks that Npo still has its value and appears in getAll's map.
 */
package nl.norvovo.shared.domain.infi.shared.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File
import java.net.URLClassLoader

class ContentProviderIdTest {

    /** In a fresh class loader, a provider object is the first thing touched, before ContentProviderId itself. */
    @Test
    fun providerObjectTouchedFirstKeepsItsValueAndIsInTheMap() {
        val urls = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }
        // With the platform loader as parent, the app's classes are loaded fresh from the class
        // path instead of being delegated to the test's loader; use closes the loader afterwards.
        URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader()).use { loader ->
            val npoClass = Class.forName(ContentProviderId::class.java.name + "\$Npo", true, loader)
            val npo = npoClass.getField("INSTANCE").get(null)
            assertEquals("Npo", npoClass.getMethod("getValue").invoke(npo))
            // getAll is invoked with a null receiver, so it must be a static method on the class.
            val all = loader.loadClass(ContentProviderId::class.java.name).getMethod("getAll").invoke(null) as Map<*, *>
            // assertSame requires the map to hold this very instance, not an equal copy.
            assertSame(npo, all["Npo"])
        }
    }
}
