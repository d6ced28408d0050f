/*
 * Checks what a tap does on each kind of tile in ProfilesAdapter. tapAll binds every row, clicks
 * its target and records the resulting action as text, once with editing off and once with it on.
 */
package adapters

import android.graphics.Color
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.profile.ProfileType
import app.profile2.ProfileAction
import app.profile2.ProfileAdd
import app.profile2.ProfileEdited
import app.profile2.ProfileModel
import app.profile2.ProfileSelected
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ui.binding.ImageOnlyBinding
import ui.binding.ProfileItemBinding

/** A tap on a profile selects it, or opens its edit screen in edit mode; the add tile asks to add one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfilesAdapterTest {

    private fun tapAll(allowEdit: Boolean): List<String> {
        val events = mutableListOf<String>()
        val adapter = ProfilesAdapter(allowEdit)
        // The when has one branch per action type and turns each into text such as "select p1".
        adapter.setClickListener { action: ProfileAction ->
            events += when (action) {
                is ProfileSelected -> "select ${action.profileId}"
                is ProfileEdited -> "edit ${action.profileId}"
                ProfileAdd -> "add"
            }
        }
        val items = listOf<Any>(
            ProfileModel.General("p1", "Anna", Color.RED, false, false, ProfileType.ADULT),
            ProfileModel.AddProfile,
        )
        // The parent is built on a set-up activity, so the rows inflate with an activity context.
        val parent = FrameLayout(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        adapter.submitList(items)
        // This lets main-looper work queued by submitList run, so the list is in place before view
        // types are read.
        ShadowLooper.idleMainLooper()
        for (position in items.indices) {
            // Each row is created with its position's own view type, so the profile and the add
            // tile get their own layouts.
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            val root = holder.itemView
            // Profile rows are clicked on the avatar. The add tile does not bind as
            // ProfileItemBinding, so it is clicked on its image.
            val target = profileRow(root)?.avatarView ?: ImageOnlyBinding.bind(root).imageView
            target.performClick()
        }
        return events
    }

    private fun profileRow(root: android.view.View): ProfileItemBinding? =
        runCatching { ProfileItemBinding.bind(root) }.getOrNull()

    @Test
    fun aTapSelectsOrEditsByModeAndTheTileAdds() {
        assertEquals(listOf("select p1", "add"), tapAll(allowEdit = false))
        // The same profile gives select or edit depending on allowEdit, while the add tile gives
        // add either way.
        assertEquals(listOf("edit p1", "add"), tapAll(allowEdit = true))
    }
}
