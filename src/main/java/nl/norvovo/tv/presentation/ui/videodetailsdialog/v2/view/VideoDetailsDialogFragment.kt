/*
 * Shows a video's details in a frameless, translucent dialog that is 60% of the screen width. When
 * the view is created, it starts observing the view model's display LiveData and then asks the
 * view model to load using the navigation request arguments. Each emitted state (loading, error or
 * details) switches the spinner and the error view. A details state also fills in the texts,
 * logos, tags, NICAM rating and broadcaster. The most recent content shown is kept in the details
 * field.
 */
package nl.norvovo.tv.presentation.ui.videodetailsdialog.v2.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.broadcast.DisplayContent
import app.broadcast.TagDisplay
import app.solsario.BroomFragment
import component.broomViewModels
import app.extensions2.loadWithRetry
import app.extensions2.loadWithThumbnail
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import navargs.VideoDetailsDialogArgs
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentVideoDetailsDialogBinding
import nl.norvovo.tv.presentation.ui.components.view.xml.TagView
import nl.norvovo.tv.presentation.ui.videodetailsdialog.v2.model.VideoDetailsDisplay
import app.player5.PlayerContent
import videodetails.NicamViewModel

public class VideoDetailsDialogFragment() : BroomFragment(R.layout.tv_fragment_video_details_dialog) {

    private val binding by viewBinding(TvFragmentVideoDetailsDialogBinding::bind)
    private val args: VideoDetailsDialogArgs by navArgs()
    private val nicamViewModel: NicamViewModel by broomViewModels { videoDetailsViewModel() }

    /**
     * This holds the content from the last Details state and stays null until one arrives.
     */
    private var details: PlayerContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog's style has to be set here in onCreate, before the dialog is built.
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, a screen 1920 px wide gives a width of 1152 px. If there is no dialog
        // window, nothing changes.
        setDialogWidth()
        // Observation is registered before loading starts, so the states that load produces reach
        // the UI while the view lifecycle is active.
        observeViewModel()
        nicamViewModel.load(args.requestArgs)
    }

    private fun showError(error: VideoDetailsDisplay.Error) {
        // If the binding is null because there is no view, the error is silently ignored.
        binding?.apply {
            loadingSpinner.setVisibility(View.GONE)
            errorView.setVisibility(View.VISIBLE)
            errorView.setNotification(error.notification())
        }
    }

    private fun showLoading() {
        binding?.apply {
            loadingSpinner.setVisibility(View.VISIBLE)
            errorView.setVisibility(View.GONE)
        }
    }

    private fun showDetails(display: VideoDetailsDisplay.Details) {
        details = display.content()
        val content = display.content()
        binding?.apply {
            loadingSpinner.setVisibility(View.GONE)
            errorView.setVisibility(View.GONE)
            // The views are filled by position, not by their names: the title goes into
            // ratingText, the subtitle into castText, the date and time into genreText, and the
            // genres into durationText.
            ratingText.setText(content.title)
            channelLogo.loadWithThumbnail(
                url = content.contentDetail.logoUrl,
                signature = content.contentDetail.logoSignature,
            )
            // A null subtitle is shown as empty text.
            castText.setText(content.subtitle ?: "")
            genreText.setText(content.formattedDateTime)
            addTags(display.tags())
            descriptionText.setText(content.contentDetail.description)
            // The rating view is only updated when a NICAM value exists; otherwise it keeps
            // whatever it showed before.
            content.contentDetail.nicam?.let { nicamRatingView.setNicamRating(it) }
            // The genres are joined with the localized separator, padded by a space on each side.
            // For example, ["Drama", "Comedy"] with the separator "|" becomes "Drama | Comedy". An
            // empty list gives empty text.
            durationText.setText(
                content.contentDetail.genres.joinToString(
                    separator = StringBuilder()
                        .append(" ")
                        .append(context?.getString(R.string.genres_separator))
                        .append(" ")
                        .toString(),
                ),
            )
            bindBroadcaster(display.broadcaster())
        }
    }

    private fun bindBroadcaster(broadcaster: DisplayContent) {
        binding?.apply {
            // A Logo shows only the logo view and a Text shows only the text view. Any other kind
            // hides both views.
            broadcasterLogo.setVisibility(if (broadcaster is DisplayContent.Logo) View.VISIBLE else View.GONE)
            broadcasterText.setVisibility(if (broadcaster is DisplayContent.Text) View.VISIBLE else View.GONE)
            if (broadcaster is DisplayContent.Logo) {
                broadcasterLogo.loadWithRetry(
                    url = broadcaster.url,
                    signature = broadcaster.signature,
                )
            } else if (broadcaster is DisplayContent.Text) {
                broadcasterText.setText(broadcaster.value)
            }
        }
    }

    private fun setDialogWidth() {
        val displayMetrics = resources.displayMetrics
        val width = (displayMetrics.widthPixels * 0.6).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun observeViewModel() {
        nicamViewModel.displayLiveData().observeNonNull(
            viewLifecycleOwner,
            ::onVideoDetailsDisplay,
        )
    }

    private fun addTags(tags: List<TagDisplay>) {
        // If there is no context, the tags are neither cleared nor added.
        context?.let { context ->
            binding?.apply {
                // The old tags are removed first so that a repeated Details state does not stack
                // duplicate tags.
                infoLayout.removeAllViews()
                tags.forEach { tag ->
                    infoLayout.addView(
                        TagView(context, null, 0).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            ).apply {
                                // A right margin separates each tag from the next one.
                                setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.tag_spacing), 0)
                            }
                            setTag(tag)
                        },
                    )
                }
            }
        }
    }

    /**
     * The display is routed to exactly one of the three show methods, based on its state.
     */
    private fun onVideoDetailsDisplay(display: VideoDetailsDisplay) {
        when (display) {
            is VideoDetailsDisplay.Details -> showDetails(display)
            is VideoDetailsDisplay.Error -> showError(display)
            VideoDetailsDisplay.Loading -> showLoading()
        }
    }

    companion object
}
