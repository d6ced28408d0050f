/*
 * Resolves the DownloadManager from the BroomInjector component each time it is invoked, keeping
 * no reference. A missing component provider or a null manager both throw IllegalStateException
 * with one shared message, so injection must be ready before the first call.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.view

import downloads.DownloadManager
import component.BroomInjector
import component.ViewModelComponent

class PlayerInjectedRepository : () -> DownloadManager {
    override fun invoke(): DownloadManager {
        val broomComponent = BroomInjector.componentProvider()
        if (broomComponent == null) throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        return (broomComponent.get() as ViewModelComponent).downloadManager() ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
}
