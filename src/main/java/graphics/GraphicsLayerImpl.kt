/*
 * Wraps a platform RenderNode as a GraphicsLayer. Each setter stores its value in a private field
 * and pushes it to the node, and each getter answers from the field rather than from the node.
 * draw records a DrawScope block into the node's display list through the canvas holder, and
 * drawInto replays that list onto another canvas. Clipping and compositing are derived state:
 * updateClipping picks outline or bounds clipping from the visible and outline flags, and
 * updateCompositingStrategy forces an offscreen layer when blend mode, color filter or render
 * effect need one. setPosition should run before draw, since draw takes its size from the last
 * position.
 */
package graphics

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RecordingCanvas
import android.graphics.RenderNode
import android.os.Build
import drawing.BlendModes
import drawing.CanvasHolder
import drawing.CanvasUtils
import drawing.ColorConversions
import drawing.ColorFilter
import drawing.Colors
import drawing.DrawCanvas
import drawing.RenderEffect
import drawscope.DrawScope
import geometry.PackedSize
import geometry.PackedVector
import geometry.VectorFactory
import rendernode.RenderNodes
import units.Density
import units.IntSizeConversions
import units.LayoutDirection
import units.PackedIntSize

/**
 * [GraphicsLayer] implementation backed by a [RenderNode].
 */
internal class GraphicsLayerImpl(
    private val size: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val drawScope: DrawScope = DrawScope()
) : GraphicsLayer {
    private val renderNode: RenderNode = RenderNodes.create("graphicsLayer")

    /**
     * Float size from the last setPosition. It stays PackedSize.zero until then, so a draw before
     * any positioning sees an empty size.
     */
    private var layerSize: Long = PackedSize.zero
    /**
     * clipToOutline and clipToBounds hold what was last pushed to the node, which lets
     * updateClipping skip calls that change nothing.
     */
    private var clipToOutline: Boolean = false
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f
    private var translationX: Float = 0f
    private var translationY: Float = 0f
    private var elevation: Float = 0f
    private var alpha: Float = 1f
    private var clipToBounds: Boolean = false
    private var ambientShadowColor: Long = Colors.defaultColor
    private var spotShadowColor: Long = Colors.defaultColor
    private var pivotOffset: Long = PackedVector.unspecified
    private var rotationZ: Float = 0f
    private var rotationX: Float = 0f
    private var rotationY: Float = 0f
    private var cameraDistance: Float = 8f
    /**
     * Allocated on the first getMatrix call and reused afterwards.
     */
    private var matrix: Matrix? = null
    private var blendModeValue: Int = BlendModes.defaultMode
    private var hasOutline: Boolean = false
    private var layerPaint: Paint? = null
    private var compositingStrategy: Int = CompositingStrategies.auto
    private var visible: Boolean = false
    private var colorFilter: ColorFilter? = null
    private var dirty: Boolean = true

    /**
     * Puts the node in the state the field defaults describe: no bounds clipping and the auto
     * strategy.
     */
    init {
        renderNode.setClipToBounds(false)
        applyCompositingStrategy(renderNode, CompositingStrategies.auto)
    }

    // Clips to the outline when one is set, otherwise to the bounds.
    private fun updateClipping() {
        // A hidden layer clips to nothing, and a visible one clips to exactly one of outline or
        // bounds. For example, visible with an outline gives bounds false and outline true.
        val shouldBoundsClip = isVisible() && !hasOutline
        val shouldOutlineClip = isVisible() && hasOutline
        if (shouldBoundsClip != clipToBounds) {
            clipToBounds = shouldBoundsClip
            renderNode.setClipToBounds(shouldBoundsClip)
        }
        if (shouldOutlineClip != clipToOutline) {
            clipToOutline = shouldOutlineClip
            renderNode.setClipToOutline(shouldOutlineClip)
        }
    }

    /**
     * Offscreen turns on both the compositing layer and overlapping rendering. noOverlap turns
     * both off. Any other value, auto included, keeps overlapping rendering without a layer.
     */
    private fun applyCompositingStrategy(renderNode: RenderNode, strategyValue: Int) {
        if (CompositingStrategies.areEqual(strategyValue, CompositingStrategies.offscreen)) {
            renderNode.setUseCompositingLayer(true, layerPaint)
            renderNode.setHasOverlappingRendering(true)
        } else if (CompositingStrategies.areEqual(strategyValue, CompositingStrategies.noOverlap)) {
            renderNode.setUseCompositingLayer(false, layerPaint)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setUseCompositingLayer(false, layerPaint)
            renderNode.setHasOverlappingRendering(true)
        }
    }

    /**
     * True for the offscreen strategy, and also when a non-default blend mode, a color filter or a
     * render effect is present, whatever strategy was chosen.
     */
    private fun useCompositingLayer(): Boolean {
        return CompositingStrategies.areEqual(getCompositingStrategy(), CompositingStrategies.offscreen) ||
            requiresOffscreenBuffer() ||
            getRenderEffect() != null
    }

    private fun requiresOffscreenBuffer(): Boolean {
        return !BlendModes.areEqual(getBlendMode(), BlendModes.defaultMode) ||
            getColorFilter() != null
    }

    /**
     * Forcing offscreen leaves the stored strategy untouched, so getCompositingStrategy still
     * reports what was requested.
     */
    private fun updateCompositingStrategy() {
        if (useCompositingLayer()) {
            applyCompositingStrategy(renderNode, CompositingStrategies.offscreen)
        } else {
            applyCompositingStrategy(renderNode, getCompositingStrategy())
        }
    }

    /**
     * Colors are kept packed as Long and converted to ARGB ints for the node.
     */
    override fun setAmbientShadowColor(value: Long) {
        ambientShadowColor = value
        renderNode.setAmbientShadowColor(ColorConversions.toArgb(value))
    }

    override fun setSpotShadowColor(value: Long) {
        spotShadowColor = value
        renderNode.setSpotShadowColor(ColorConversions.toArgb(value))
    }

    override fun setCameraDistance(value: Float) {
        cameraDistance = value
        renderNode.setCameraDistance(value)
    }

    override fun setCompositingStrategy(value: Int) {
        compositingStrategy = value
        updateCompositingStrategy()
    }

    /**
     * Node bounds are left, top, right and bottom. With x=10, y=20 and a 100x50 size they are (10,
     * 20, 110, 70).
     */
    override fun setPosition(x: Int, y: Int, size: Long) {
        renderNode.setPosition(x, y, PackedIntSize.width(size) + x, PackedIntSize.height(size) + y)
        layerSize = IntSizeConversions.toSize(size)
    }

    override fun draw(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayerHandle,
        block: DrawScope.() -> Unit
    ) {
        val recordingCanvas: RecordingCanvas = renderNode.beginRecording()
        try {
            // The holder's canvas is swapped to the recording canvas only for the block. This
            // keeps the holder's previous canvas for its other users.
            val previousCanvas = canvasHolder.androidCanvas.nativeCanvas
            canvasHolder.androidCanvas.nativeCanvas = recordingCanvas
            val canvas = canvasHolder.androidCanvas
            val drawContext = drawScope.drawContext
            drawContext.density = density
            drawContext.layoutDirection = layoutDirection
            drawContext.graphicsLayer = layer
            drawContext.size = layerSize
            drawContext.canvas = canvas
            try {
                drawScope.block()
            } finally {
                // Restores the canvas even if the block throws, before the outer finally closes
                // the recording.
                canvasHolder.androidCanvas.nativeCanvas = previousCanvas
            }
        } finally {
            // endRecording always pairs with beginRecording, even on failure.
            renderNode.endRecording()
        }
        // Reached only when the block completes, so a failed draw leaves the dirty flag unchanged.
        setDirty(false)
    }

    override fun drawInto(canvas: DrawCanvas) {
        // Replays the recorded display list without re-running the draw block.
        CanvasUtils.nativeCanvas(canvas).drawRenderNode(renderNode)
    }

    override fun discardDisplayList() {
        // After this, hasDisplayList reports false until the next draw.
        renderNode.discardDisplayList()
    }

    override fun setAlpha(value: Float) {
        alpha = value
        renderNode.setAlpha(value)
    }

    override fun getAlpha(): Float {
        return alpha
    }

    override fun getBlendMode(): Int {
        return blendModeValue
    }

    /**
     * An unspecified offset returns the node to its default pivot. Otherwise both pivot
     * coordinates come from the packed vector.
     */
    override fun setPivotOffset(value: Long) {
        pivotOffset = value
        if (VectorFactory.isUnspecified(value)) {
            renderNode.resetPivot()
        } else {
            renderNode.setPivotX(PackedVector.x(value))
            renderNode.setPivotY(PackedVector.y(value))
        }
    }

    override fun getAmbientShadowColor(): Long {
        return ambientShadowColor
    }

    override fun setElevation(value: Float) {
        elevation = value
        renderNode.setElevation(value)
    }

    override fun getElevation(): Float {
        return elevation
    }

    override fun setScaleX(value: Float) {
        scaleX = value
        renderNode.setScaleX(value)
    }

    override fun getScaleX(): Float {
        return scaleX
    }

    override fun setScaleY(value: Float) {
        scaleY = value
        renderNode.setScaleY(value)
    }

    override fun getScaleY(): Float {
        return scaleY
    }

    override fun setTranslationX(value: Float) {
        translationX = value
        renderNode.setTranslationX(value)
    }

    override fun getTranslationX(): Float {
        return translationX
    }

    override fun setTranslationY(value: Float) {
        translationY = value
        renderNode.setTranslationY(value)
    }

    override fun getTranslationY(): Float {
        return translationY
    }

    override fun setRotationX(value: Float) {
        rotationX = value
        renderNode.setRotationX(value)
    }

    override fun setRotationY(value: Float) {
        rotationY = value
        renderNode.setRotationY(value)
    }

    override fun setRotationZ(value: Float) {
        rotationZ = value
        renderNode.setRotationZ(value)
    }

    override fun setOutline(outline: Outline?) {
        // A null outline drops outline clipping and, for a visible layer, switches to bounds
        // clipping.
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipping()
    }

    override fun getCameraDistance(): Float {
        return cameraDistance
    }

    override fun setVisible(value: Boolean) {
        // Visibility here only drives the clipping choice.
        this.visible = value
        updateClipping()
    }

    override fun getRenderEffect(): RenderEffect? = null

    override fun getSpotShadowColor(): Long = spotShadowColor

    override fun getRotationZ(): Float {
        return rotationZ
    }

    override fun getRotationX(): Float {
        return rotationX
    }

    override fun getRotationY(): Float {
        return rotationY
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun setRenderEffect(value: RenderEffect?) {
        // Below API 31 the call does nothing, and the value is not kept in a field.
        if (Build.VERSION.SDK_INT >= 31) {
            RenderNodeApi31.setRenderEffect(renderNode, value)
        }
    }

    override fun getColorFilter(): ColorFilter? = colorFilter

    override fun getCompositingStrategy(): Int = compositingStrategy

    override fun hasDisplayList(): Boolean {
        return renderNode.hasDisplayList()
    }

    /**
     * Every call returns the same Matrix, refilled from the node's current transform. A caller
     * that keeps it past the next call must copy it.
     */
    override fun getMatrix(): Matrix {
        if (matrix == null) {
            matrix = Matrix()
        }
        val resultMatrix = matrix!!
        renderNode.getMatrix(resultMatrix)
        return resultMatrix
    }

    override fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }
}
