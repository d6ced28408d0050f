package uiresources

import nl.norvovo.mobile.presentation.R

/** Text appearances of the action buttons. */
object StyleRes {
    val textRegular = R.style.TextAppearance_Mob_ActionRegular
    val textEmphasized = R.style.TextAppearance_Mob_ActionEmphasized
}
