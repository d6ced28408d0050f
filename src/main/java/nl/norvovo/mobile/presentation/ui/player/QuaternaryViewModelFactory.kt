/*
 * Factory used by FragmentQuaternaryViewModelLazy: create ignores modelClass and returns
 * quaternaryViewModel() from the component given by provider.a(), cast to T.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gb.a_2
import component.BroomComponent

class QuaternaryViewModelFactory(private val provider: a_2<BroomComponent>) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    provider.a().quaternaryViewModel() as T
}
