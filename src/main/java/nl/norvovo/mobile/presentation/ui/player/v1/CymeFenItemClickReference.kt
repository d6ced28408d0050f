package nl.norvovo.mobile.presentation.ui.player.v1

import kotlin.jvm.internal.FunctionReferenceImpl
import cymefen.CymeFenController

/**
 * Forwards a clicked item string to the receiver, which must be a CymeFenController.
 */
internal class CymeFenItemClickReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, CymeFenController::class.java, "onCymeFenItemClicked", "onCymeFenItemClicked(Ljava/lang/String;)V", 0), Function1<String, Unit> {
  override fun invoke(p0: String): Unit = (receiver as CymeFenController).onCymeFenItemClicked(p0)
}
