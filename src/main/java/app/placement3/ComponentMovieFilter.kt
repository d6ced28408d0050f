/*
 * Returns false only for the two ids that ComponentFeatureMapper maps to MOVIE.
 */
package app.placement3

import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class ComponentMovieFilter {

    fun isNotMovie(component: Component): Boolean {
        return component.id !in listOf("movies", "npo_movies")
    }
}
