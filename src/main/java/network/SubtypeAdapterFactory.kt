/*
 * Lets Gson read and write a family of subclasses through one base type. registerSubtype fills two
 * maps, label to class and class to label. create builds an adapter only for the exact base type
 * and takes a delegate adapter for each label at that moment. Reading parses the whole value into
 * a tree, finds the label and hands the tree to that label's delegate; writing looks up the
 * runtime class's label and puts it before the delegate's fields. Register every subtype before
 * Gson first asks for the base type, because labels added later are missing from the read
 * delegates.
 */
package network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import logging.Logger

/**
 * Reads and writes a polymorphic [baseType]: the JSON field [typeFieldName] names the subtype
 * (a label given to [registerSubtype]). The label field is left out of the subtype's own fields
 * unless [maintainType]. A missing or unknown label is logged and read as null ([UnknownSubtypeBehavior.LOG])
 * or fails the read ([UnknownSubtypeBehavior.FAIL]).
 */
class SubtypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String,
    private val maintainType: Boolean,
    private val unknownSubtypeBehavior: UnknownSubtypeBehavior,
) : TypeAdapterFactory {

    enum class UnknownSubtypeBehavior { LOG, FAIL }

    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    fun registerSubtype(type: Class<out T>, label: String): SubtypeAdapterFactory<T> {
        // A repeated label or class fails with IllegalArgumentException, which keeps the two maps
        // the inverse of each other.
        require(label !in labelToSubtype && type !in subtypeToLabel) { "types and labels must be unique" }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Returning null for any other type, subtypes included, lets Gson try its remaining
        // factories.
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so a subtype's adapter does not lead back here.
        val delegates = labelToSubtype.mapValues { (_, subtype) -> gson.getDelegateAdapter(this, TypeToken.get(subtype)) }
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val element = elementAdapter.read(reader)
                if (element == null || element.isJsonNull) return null
                // asJsonObject throws IllegalStateException when the value is an array or a
                // primitive.
                val json = element.asJsonObject
                // Example: with "a" registered and maintainType false, {"type":"a","x":1} reaches
                // the delegate as {"x":1}; with maintainType true it keeps both fields. A label
                // that is not a primitive counts as missing.
                val label = (if (maintainType) json.get(typeFieldName) else json.remove(typeFieldName))
                    ?.takeIf { it.isJsonPrimitive }?.asString
                val delegate = label?.let { delegates[it] }
                if (delegate == null) {
                    val message = "cannot read ${baseType.simpleName}: unknown $typeFieldName '$label'"
                    if (unknownSubtypeBehavior == UnknownSubtypeBehavior.FAIL) throw JsonParseException(message)
                    Logger.warning(JsonParseException(message), message)
                    return null
                }
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(json) as R
            }

            override fun write(writer: JsonWriter, value: R?) {
                if (value == null) {
                    elementAdapter.write(writer, null)
                    return
                }
                // The lookup is by exact runtime class, so a subclass of a registered subtype is
                // not found.
                val label = subtypeToLabel[value.javaClass]
                    ?: throw JsonParseException("cannot write ${value.javaClass.name}: subtype not registered")
                @Suppress("UNCHECKED_CAST")
                val delegate = gson.getDelegateAdapter(this@SubtypeAdapterFactory, TypeToken.get(value.javaClass)) as TypeAdapter<Any>
                val json = delegate.toJsonTree(value).asJsonObject
                val out = JsonObject()
                // With maintainType true, no label is added, so it appears only if the subtype
                // writes such a field itself.
                if (!maintainType) out.add(typeFieldName, JsonPrimitive(label))
                json.entrySet().forEach { (key, item) -> out.add(key, item) }
                elementAdapter.write(writer, out)
            }
        }.nullSafe()
    }

    companion object {
        fun <T : Any> of(
            baseType: Class<T>,
            typeFieldName: String,
            maintainType: Boolean,
            unknownSubtypeBehavior: UnknownSubtypeBehavior,
        ): SubtypeAdapterFactory<T> = SubtypeAdapterFactory(baseType, typeFieldName, maintainType, unknownSubtypeBehavior)
    }
}
