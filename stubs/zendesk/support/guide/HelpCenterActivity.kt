/*
 * Stand-in for the support SDK's help centre screen (zendesk.support.guide, not in the offline
 * repository): only what the mobile help dialog calls. show() opens this activity, which shows the
 * help centre's title.
 */
package zendesk.support.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class HelpCenterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Help centre" })
    }

    class Builder {
        fun show(context: Context) {
            context.startActivity(Intent(context, HelpCenterActivity::class.java))
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
