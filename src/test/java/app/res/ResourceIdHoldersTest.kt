package app.res

import android.content.res.Resources
import java.lang.reflect.Modifier
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The id holders' numbers are the ones written in the code; each must name a resource that aapt
 * made (pinned in res/values/public.xml), of the holder's kind. Attribute ids (type 4) can't be
 * pinned with aapt 1 and are left out. ColorIds2 holds dialog themes (and ColorIds one, alertDialogTheme) and
 * IntegerIds fonts, as their readers use them.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceIdHoldersTest {

    @Test
    fun everyIdInTheHoldersResolvesToAResourceOfItsKind() {
        val resources = RuntimeEnvironment.getApplication().resources
        val holders = mapOf<Class<*>, String?>(
            IdIds::class.java to "id", StringIds2::class.java to "string", DrawableIds::class.java to "drawable",
            ColorIds::class.java to "color", ColorIds2::class.java to "style", DimenIds::class.java to "dimen",
            IntegerIds::class.java to "font",
            app.resources2.Drawables::class.java to "drawable", app.resources2.Dimens::class.java to "dimen",
            app.resources2.Colors::class.java to "color", app.resources2.Strings::class.java to "string",
            app.resources2.Layouts::class.java to "layout", app.resources2.Ids::class.java to "id",
            app.resources2.Styles::class.java to "style",
            app.res.layout.LayoutIds::class.java to "layout", app.res.layout.StyleIds::class.java to "style",
            // StringIds holds strings and layouts side by side.
            StringIds::class.java to null,
        )
        val failures = mutableListOf<String>()
        for ((holder, kind) in holders) {
            holder.declaredFields
                .filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }
                .forEach { field ->
                    val id = field.getInt(null)
                    if ((id ushr 16) and 0xff == ATTR_TYPE) return@forEach
                    val type = try {
                        resources.getResourceTypeName(id)
                    } catch (e: Resources.NotFoundException) {
                        null
                    }
                    val expected = if (holder == ColorIds::class.java && field.name == "alertDialogTheme") "style" else kind
                    if (type == null || (expected != null && type != expected)) failures += "${holder.simpleName}.${field.name}=$id -> $type"
                }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private companion object {
        const val ATTR_TYPE = 0x04
    }
}
