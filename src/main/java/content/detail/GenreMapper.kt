package content.detail

import app.result.FlowResult
import app.result.catchMapperError
import nl.norvovo.shared.data.infi.content.v2.model.GenreEntity

class GenreMapper {
    /**
     * A nameless genre fails here and is dropped from the list.
     */
    fun mapGenre(entity: GenreEntity): FlowResult<String> = catchMapperError {
        success(entity.name.unwrap())
    }
}
