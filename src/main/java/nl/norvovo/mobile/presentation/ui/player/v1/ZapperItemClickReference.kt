package nl.norvovo.mobile.presentation.ui.player.v1

import kotlin.jvm.internal.FunctionReferenceImpl
import cymefen.ZapperController

/**
 * Forwards a clicked item string to the receiver, which must be a ZapperController.
 */
internal class ZapperItemClickReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, ZapperController::class.java, "onZapperItemClicked", "onZapperItemClicked(Ljava/lang/String;)V", 0), Function1<String, Unit> {
  override fun invoke(p0: String): Unit = (receiver as ZapperController).onZapperItemClicked(p0)
}
