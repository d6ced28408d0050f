/*
 * Maps a genre entity to its unwrapped name; ContentDetailMapper drops any genre whose mapping
 * fails.
 */
package content.detail

import result.FlowResult
import result.catchMapperError
import nl.norvovo.shared.data.infi.content.v2.model.GenreEntity

class GenreMapper {
    fun mapGenre(entity: GenreEntity): FlowResult<String> = catchMapperError {
        success(entity.name.unwrap())
    }
}
