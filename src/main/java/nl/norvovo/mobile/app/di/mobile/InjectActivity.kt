package nl.norvovo.mobile.app.di.mobile

import baseui.BaseActivity
import component.BroomInjector
import android.os.Bundle
import nl.norvovo.mobile.app.application.App

/*
    This class injects the activity's dependencies before onCreate and
    forwards pause and resume to the session component.
 */
class InjectActivity : BaseActivity() {

    private val component by lazy {
        (applicationContext as App).appComponent().sessionComponent()
    }

    private fun injectDependencies() {
        val injector = createInjector()
        BroomInjector.initialize(injector)
    }

    private fun createInjector(): MobileComponent {
        return MobileComponentFactory.builder().create(
            parent = (application as App).appComponent(),
            activity = this,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before super.onCreate so they are in place for anything the
        // base class does while creating the activity.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    // The player screen asks the activity for its view models.
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory by lazy {
        PlayerScreenViewModels((application as App).appComponent(), super.defaultViewModelProviderFactory)
    }

    override fun onPause() {
        // Pause reaches the session component before super.onPause, and resume only after
        // super.onResume.
        component.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        component.resume(source = this)
    }
}
