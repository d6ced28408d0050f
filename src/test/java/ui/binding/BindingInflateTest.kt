package ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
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
}
