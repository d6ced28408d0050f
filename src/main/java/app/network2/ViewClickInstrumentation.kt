/*
 * Builds click events for Android views and dispatches them through EventRelay. trackClick
 * collects the view's class name, numeric id, resource entry name and, for TextView and its
 * subclasses, the displayed text, and adds only the non-empty values. wrapOnClick returns a lambda
 * that runs the given handler and then sends an event carrying only the supplied text.
 */
package app.network2

import android.view.View
import android.widget.Button
import android.widget.TextView

object ViewClickInstrumentation {
    @JvmStatic
    fun trackClick(view: View) {
        try {
            val relay = EventRelay
            val map = HashMap<String, Any>()

            try {
                val elementType = view.javaClass.simpleName
                // A view without an id has View.NO_ID, giving "-1", which is non-empty and so is
                // still sent.
                val elementId = view.id.toString()
                val elementClasses = ""
                var elementName = ""
                try {
                    // getResourceEntryName throws for ids that are not resources, such as NO_ID or
                    // generated ids; the name then stays empty and is left out.
                    val res = view.resources
                    elementName = res.getResourceEntryName(view.id)
                } catch (e: Exception) {
                    elementName = ""
                }
                var elementText = ""
                val elementValue = ""

                // Button is a TextView subclass, so both branches read the text the same way.
                if (view is Button) {
                    elementText = view.text.toString()
                } else if (view is TextView) {
                    elementText = view.text.toString()
                }

                if (elementType.isNotEmpty()) {
                    map["elementType"] = elementType
                }
                if (elementId.isNotEmpty()) {
                    map["elementId"] = elementId
                }
                if (elementClasses.isNotEmpty()) {
                    map["elementClasses"] = elementClasses
                }
                if (elementName.isNotEmpty()) {
                    map["elementName"] = elementName
                }
                if (elementText.isNotEmpty()) {
                    map["elementText"] = elementText
                }
                if (elementValue.isNotEmpty()) {
                    map["elementValue"] = elementValue
                }
            } catch (ex: Exception) {
                // A failure partway through still dispatches whatever entries were added before
                // it.
                ex.printStackTrace()
            }

            relay.dispatch("com.conviva.events.CLICK_EVENT", map)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * onClick runs outside the try, so an exception from it propagates and no event is sent; a
     * null elementText also sends nothing.
     */
    @JvmStatic
    fun wrapOnClick(elementText: String?, onClick: () -> Unit): () -> Unit {
        return {
            onClick()  // Call the original onClick function
            try {
                if (elementText != null) {
                    val relay = EventRelay
                    val map = HashMap<String, Any>()
                    map["elementText"] = elementText
                    relay.dispatch("com.conviva.events.CLICK_EVENT", map)
                }
            } catch (e: Exception) {
                DebugLog.log("wrappedOnClick", e.localizedMessage)
            }
        }
    }
}
