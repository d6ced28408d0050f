/*
 * Card model pairing a video with the callback run on click.
 */
package app.explore.state

import app.model.VideoModel

data class ContentVideoModel(val videoModel: VideoModel, val onItemClicked: () -> Unit) :
    ContentCardItemModel
