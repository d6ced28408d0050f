/*
 * Gathers the dimension resource ids of the mobile widgets under one object. Each field holds only
 * an Int id, so callers still read the pixel value through Resources for the current configuration
 * and density.
 */
package uiresources

import nl.norvovo.mobile.presentation.R

/** Dimensions of the mobile widgets. */
object DimenIds {
    /**
     * This field's name and the play button fields' names differ from their resource names, so
     * search by the R name when renaming a resource.
     */
    val chevronButtonPadding = R.dimen.chevron_toggle_padding
    val loadingViewPadding = R.dimen.loading_view_padding
    val seriesDescriptionCollapsedHeight = R.dimen.series_description_collapsed_height
    val playButtonEdgePadding = R.dimen.play_button_padding
    val playButtonEndPadding = R.dimen.play_button_padding_end
    val playButtonIconPadding = R.dimen.play_button_drawable_padding
    val playButtonTextSize = R.dimen.play_button_text_size
    /**
     * From here to the end, each field name repeats its resource name exactly.
     */
    val selector_dialog_margin = R.dimen.selector_dialog_margin
    val selector_item_height = R.dimen.selector_item_height
    val epg_time_tab_padding_top = R.dimen.epg_time_tab_padding_top
    val epg_time_tab_padding_bottom = R.dimen.epg_time_tab_padding_bottom
    val epg_time_tab_padding_horizontal = R.dimen.epg_time_tab_padding_horizontal
    val epg_time_tab_button_margin = R.dimen.epg_time_tab_button_margin
    val epg_time_tab_button_padding_horizontal = R.dimen.epg_time_tab_button_padding_horizontal
    val epg_time_tab_button_padding_vertical = R.dimen.epg_time_tab_button_padding_vertical
    val epg_time_tab_button_text_size = R.dimen.epg_time_tab_button_text_size
    /**
     * The four anchor values are read apart, so changing one resource leaves the anchor's other
     * offsets and sizes unchanged.
     */
    val dialog_options_anchor_bottom_offset = R.dimen.dialog_options_anchor_bottom_offset
    val dialog_options_anchor_height = R.dimen.dialog_options_anchor_height
    val dialog_options_anchor_start_offset = R.dimen.dialog_options_anchor_start_offset
    val dialog_options_anchor_width = R.dimen.dialog_options_anchor_width
    val options_y_offset = R.dimen.options_y_offset
    val tablet_player_controls_vertical_margin = R.dimen.tablet_player_controls_vertical_margin
    val ds_component_radius_6 = R.dimen.ds_component_radius_6
    val ds_component_spacing_s = R.dimen.ds_component_spacing_s
}
