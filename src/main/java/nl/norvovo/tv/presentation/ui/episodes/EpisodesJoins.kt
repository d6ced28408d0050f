package nl.norvovo.tv.presentation.ui.episodes

import component.BroomComponent

/*
 * The component members EpisodesGridFragment asks for, mapped to the TV graph's.
 */

internal val BroomComponent.episodesViewModel get() = seriesEpisodesViewModel()
internal val BroomComponent.seasonViewModel get() = analyticsViewModel()
internal val BroomComponent.playerViewModel get() = navigationViewModel()
internal val BroomComponent.themeWrapper get() = themeContextWrapper()
