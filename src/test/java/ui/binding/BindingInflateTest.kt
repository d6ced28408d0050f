package ui.binding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingInflateTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    @Test
    fun bindingsInflateTheirLayoutsAndFindTheirViews() {
        val inflater = LayoutInflater.from(context)

        val single = SingleTextRootBinding.inflate(inflater, null, false)
        assertNotNull(single.text)

        val parent = FrameLayout(context)
        val textIcon = TextIconBinding.inflate(inflater, parent)
        assertSame(parent, textIcon.root)
        assertSame(parent, textIcon.titleText.parent)
        assertNotNull(textIcon.icon)
    }

    /**
     * Each binding inflates its layout through its own inflate() (into a parent where it has one)
     * and comes back with every view it holds found, of the type it declares.
     */
    @Test
    fun sharedBindingsInflateWithAllTheirViews() {
        val inflater = LayoutInflater.from(context)
        val bindings = listOf(
            DetailCardBinding::class.java,
            DetailHeaderBinding::class.java,
            ImageProgressTagBinding::class.java,
            OutageBinding::class.java, OutageBinding2::class.java, ProfileAvatarBinding::class.java,
            ProfileItemBinding::class.java, ProgressCardBinding::class.java,
            ProgressTagBinding::class.java, SearchScreenBinding::class.java, TagBinding::class.java,
            TagCardBinding::class.java, TagCardBinding2::class.java, TagRowBinding::class.java,
            GuidelineImageBinding::class.java, ButtonRowBinding::class.java, ProgressImageBinding::class.java,
            ButtonTextBinding::class.java, ButtonTextBinding3::class.java, CloudsBinding::class.java,
            ImageTextTripleBinding::class.java, sharedbinding.ProfileAvatarViewBinding::class.java,
            NicamRatingIconBinding::class.java, databinding.TvFragmentErrorBinding::class.java,
            databinding.TvFragmentLoadingBinding::class.java, EpgRowBinding::class.java, TextImageBinding::class.java,
            nl.norvovo.tv.presentation.databinding.TvFragmentVideoDetailsDialogBinding::class.java,
        )
        for (type in bindings) {
            val parent = ConstraintLayout(context)
            val inflate = type.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterCount <= 3 }
                .maxBy { it.parameterCount }
            val args: Array<Any?> = arrayOf<Any?>(inflater, parent, false).copyOf(inflate.parameterCount)
            val binding = try {
                inflate.invoke(null, *args) as ViewBinding
            } catch (e: InvocationTargetException) {
                throw AssertionError("${type.simpleName} failed to inflate", e.targetException)
            }
            assertNotNull(type.simpleName, binding.root)
            type.fields.filter { View::class.java.isAssignableFrom(it.type) }.forEach { field ->
                val view = field.get(binding)
                assertTrue("${type.simpleName}.${field.name}", field.type.isInstance(view))
            }
        }
    }
}
