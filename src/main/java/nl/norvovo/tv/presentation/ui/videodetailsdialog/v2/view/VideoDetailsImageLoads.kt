package nl.norvovo.tv.presentation.ui.videodetailsdialog.v2.view

import android.widget.ImageView
import app.extensions2.isActivityAlive
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

/*
 * The dialog loads its logos keyed by their signature (a new signature loads the image afresh);
 * app.extensions2's loaders take a fallback url in that place, so these overloads take the signature.
 */

internal fun ImageView.loadWithThumbnail(url: String?, signature: String?) {
    if (context.isActivityAlive()) {
        Glide.with(context).load(url).also { if (signature != null) it.signature(ObjectKey(signature)) }.into(this)
    }
}

internal fun ImageView.loadWithRetry(url: String?, signature: String?) = loadWithThumbnail(url, signature)
