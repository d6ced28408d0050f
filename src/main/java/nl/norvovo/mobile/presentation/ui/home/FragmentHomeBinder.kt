/*
 * Wraps FragmentHomeBinding::bind as one shared function object that turns a View into its
 * binding.
 */
package nl.norvovo.mobile.presentation.ui.home

import android.view.View
import hg.FragmentHomeBinding

private class FragmentHomeBinder : (View) -> FragmentHomeBinding by FragmentHomeBinding::bind {

    companion object {
        val instance = FragmentHomeBinder()
    }
}
