package nl.norvovo.tv.app.di.tv

import android.os.Bundle
import fragmentargs.MainActivity
import component.ComponentHolder
import nl.norvovo.tv.app.application.App

/**
 * Activity that sets up the TV dependency component before it is created.
 */
class InjectActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the TvComponent is in ComponentHolder before the base
        // activity, and any fragments it restores, read it.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }
    /**
     * Builds the [TvComponent] and stores it in the [ComponentHolder].
     */
    private fun injectDependencies() {
        val component = createInjector()
        ComponentHolder.initialize(component)
    }

    private fun createInjector(): TvComponent {
        return TvComponents.createFactory().create((this.application as App).appComponent, this)
    }
}
