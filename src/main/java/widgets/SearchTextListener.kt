package widgets

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Hands [listener] the field's text after every change (the mobile search's query). */
fun EditText.addSearchTextListener(listener: (String) -> Unit) {
    doAfterTextChanged { listener(it?.toString().orEmpty()) }
}
