/*
 * Checks view binding classes: two are inflated by hand, one detached and one merged into a given
 * parent, then every ViewBinding class under target/classes is found by scanning class files,
 * inflated through its static inflate, and its public View fields are checked against their
 * declared types. Inflation failures are gathered and reported together, so one broken layout does
 * not hide the rest.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import component.ComponentHolder
import nl.norvovo.tv.app.di.tv.TvComponents
import java.io.File
import nl.norvovo.tv.app.application.App
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingInflateTest {

    /**
     * AppCompat widgets need an AppCompat theme to inflate, which the plain Application lacks.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    @Test
    fun bindingsInflateTheirLayoutsAndFindTheirViews() {
        val inflater = LayoutInflater.from(context)

        val single = SingleTextRootBinding.inflate(inflater, null, false)
        assertNotNull(single.text)

        val parent = FrameLayout(context)
        // The two-argument inflate has no attach flag: the root is the parent itself, as for a
        // merge layout, whose views go straight into parent.
        val textIcon = TextIconBinding.inflate(inflater, parent)
        assertSame(parent, textIcon.root)
        assertSame(parent, textIcon.titleText.parent)
        assertNotNull(textIcon.icon)
    }

    /**
     * Every binding class in the build inflates its layout through its own inflate() (into a parent where it has
     * one) and comes back with every view it holds found, of the type it declares.
     */
    @Test
    @Config(application = App::class)
    fun everyBindingInflatesWithAllItsViews() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set before setup() so the activity's creation already uses the theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        // Views of the TV player's layout take their formatters from the TV graph.
        ComponentHolder.initialize(TvComponents.createFactory().create((activity.application as App).appComponent, activity))
        // Layouts that host a screen (FragmentContainerView android:name) get a blank fragment: the screens have their own tests.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) = Fragment()
        }
        val inflater = LayoutInflater.from(activity)
        val classes = File("target/classes")
        // A class is kept when its bytes, read as ISO-8859-1 so each byte is one char, contain
        // ViewBinding's internal name; nested classes are skipped and classes load uninitialised.
        val bindings = classes.walk()
            .filter { it.extension == "class" && '$' !in it.name && "androidx/viewbinding/ViewBinding" in it.readBytes().toString(Charsets.ISO_8859_1) }
            .map { Class.forName(it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.'), false, javaClass.classLoader) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !it.isInterface && it.methods.any { m -> m.name == "inflate" } }
            .toList()
        // A lower bound that fails if the scan finds few classes, such as when run from another
        // directory.
        assertTrue(bindings.size > 150)
        val failures = mutableListOf<String>()
        for (type in bindings) {
            val parent = ConstraintLayout(activity)
            // Of the static inflate overloads with at most three parameters the longest wins:
            // (inflater, parent, attach) normally, (inflater, parent) for a merge layout.
            val inflate = type.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterCount <= 3 }
                .maxBy { it.parameterCount }
            // copyOf trims the arguments to that arity, e.g. two parameters get (inflater,
            // parent).
            val args: Array<Any?> = arrayOf<Any?>(inflater, parent, false).copyOf(inflate.parameterCount)
            val binding = try {
                inflate.invoke(null, *args) as ViewBinding
            } catch (e: InvocationTargetException) {
                // Follows cause links from the thrown exception to report the innermost cause.
                failures += "${type.name}: ${generateSequence(e.targetException) { it.cause }.last()}"
                continue
            }
            assertNotNull(type.name, binding.root)
            // A null field fails too, since isInstance(null) is false.
            type.fields.filter { View::class.java.isAssignableFrom(it.type) }.forEach { field ->
                val view = field.get(binding)
                assertTrue("${type.name}.${field.name}", field.type.isInstance(view))
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
