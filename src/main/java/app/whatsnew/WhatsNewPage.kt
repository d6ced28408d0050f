/*
 * One What's New screen: its id, image, texts and button label.
 */
package app.whatsnew

data class WhatsNewPage(
    val id: String,
    val image: String,
    val title: String,
    val description: String,
    val buttonText: String,
)
