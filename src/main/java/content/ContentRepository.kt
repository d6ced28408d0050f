package content

import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import result.Result

/** The components (rows) of a placement page, read with the user's token; a null placement is the home page. */
interface ContentRepository {
    suspend fun getComponents(token: String, placementId: String?): Result<List<Component>>
}
