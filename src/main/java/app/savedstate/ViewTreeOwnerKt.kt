/*
 * Tags views with a StateOwner; lookup walks up View parents and returns the nearest tagged owner.
 */
package app.savedstate

import android.view.View

fun View.findViewTreeOwner(): StateOwner? =
    generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(ViewTreeKeys.OWNER) as? StateOwner }
        .firstOrNull()

fun View.setViewTreeOwner(owner: StateOwner?) {
    setTag(ViewTreeKeys.OWNER, owner)
}
