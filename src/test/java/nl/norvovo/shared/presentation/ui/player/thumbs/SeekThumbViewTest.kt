/*
 * Places a SeekThumbView in a Robolectric FragmentActivity and binds its layout with
 * SeekThumbViewBinding. After each updateTimeLabels call and a drained main looper, the test
 * checks which of the thumbnail, thumbnail-less time and chapter views show, and the text they
 * carry.
 */
package nl.norvovo.shared.presentation.ui.player.thumbs

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.databinding.SeekThumbViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The label over the player's seek bar while seeking: the seek time shows on the thumbnail
 * when thumbnails are on, on its own otherwise, with the chapter being sought into above it.
 */
@RunWith(RobolectricTestRunner::class)
class SeekThumbViewTest {

    @Test
    fun `shows the seek time with or without thumbnail, and the chapter`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = SeekThumbView(activity)
        activity.setContentView(view)
        val binding = SeekThumbViewBinding.bind(view)
        // Time display is switched on before any update, so both cases below expect a time label.
        view.setShowTime(true)

        view.updateTimeLabels(30_000, 120_000, "00:30", "Deel 2")
        // Runs main-looper work queued by the update before the views are read.
        ShadowLooper.idleMainLooper()
        // Order is thumbnail, thumbnail-less time, chapter, as visibility() builds it: no
        // thumbnail, so the time and chapter show on their own.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), visibility(binding))
        assertEquals("00:30" to "Deel 2", binding.seekThumbThumbnaillessTime.text.toString() to binding.seekThumbChapter.text.toString())

        view.setThumbnailEnabled(true)
        // With thumbnails on and a null chapter, the thumbnail-less time and the chapter are both
        // expected gone.
        view.updateTimeLabels(60_000, 120_000, "01:00", null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), visibility(binding))
        assertEquals("01:00", binding.seekThumbTime.text.toString())
    }

    /**
     * Fixed order: thumbnail, thumbnail-less time, chapter.
     */
    private fun visibility(binding: SeekThumbViewBinding) =
        listOf(binding.seekThumbThumbnail.visibility, binding.seekThumbThumbnaillessTime.visibility, binding.seekThumbChapter.visibility)
}
