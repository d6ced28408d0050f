package util

import android.content.res.Resources
import android.view.View

/** Resource ids looked up by name. */
object ResourceIds {

    /**
     * The id that the ids holder [ids] (a class of static int fields, one per id) keeps under
     * [name]; else the app's id resource of that name; [View.NO_ID] when neither has it.
     */
    fun getId(resources: Resources, name: String, ids: Class<*>): Int =
        runCatching { ids.getField(name).getInt(null) }.getOrNull()
            ?: resources.getIdentifier(name, "id", ids.`package`?.name.orEmpty()).takeIf { it != 0 }
            ?: View.NO_ID
}
