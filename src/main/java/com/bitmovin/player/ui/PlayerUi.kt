/*
 * Hosts a transparent WebView inside the player view that runs a web-based player UI, and forwards
 * player and view events to it as JavaScript calls. Events come in through generated proxy
 * listeners and a few hand-written ones, pass through emitEventToGui, and are either fired at once
 * or queued until uiReady says the page is ready. setPlayer moves the player listeners to the new
 * player and reloads the page with the CSS and JS URLs taken from its style configuration;
 * applyStyleConfiguration later swaps those URLs in the running page. The ready flag, the event
 * queue and the pending style configuration are shared state that uiReady drains, and script calls
 * are posted through the WebView's handler.
 */
package com.bitmovin.player.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.FrameLayout
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.BitmovinPlayerView
import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import com.bitmovin.player.api.event.data.CastStartedEvent
import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent
import com.bitmovin.player.api.event.data.ReadyEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener
import com.bitmovin.player.api.event.listener.OnAdBreakStartedListener
import com.bitmovin.player.api.event.listener.OnCastStartedListener
import com.bitmovin.player.api.event.listener.OnCastStoppedListener
import com.bitmovin.player.api.event.listener.OnCastWaitingForDeviceListener
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.StyleConfiguration
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.AndroidUtil
import com.bitmovin.player.util.JsHelper
import com.bitmovin.player.util.WebViewFactory
import com.bitmovin.player.util.WebViewFactoryProvider
import com.bitmovin.player.util.z.CueConverter
import com.google.android.gms.cast.framework.CastContext
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Passes itself as the listener argument to every PlayerUIJavaScriptInterface it creates.
 */
internal class PlayerUi(private val playerView: BitmovinPlayerView) : PlayerUIListener {

    private var player: BitmovinPlayer? = null
    private var javascriptInterface: PlayerUIJavaScriptInterface? = null
    /**
     * False until uiReady is called. destroy and applying a new UI script reset it, and while it
     * is false events are queued and style changes are held back.
     */
    private var ready: Boolean = false
    private var pendingStyleConfiguration: StyleConfiguration? = null
    /**
     * Pixel sums stored by setUiSizes. uiHeadEnd is measured from the WebView's top edge and
     * uiBottomStart from its bottom edge.
     */
    private var uiHeadEnd: Double = 0.0
    private var uiBottomStart: Double = 0.0

    private val webViewFactory: WebViewFactory = WebViewFactoryProvider.getFactory()
    /**
     * The factory may return null, so every later use goes through a null check. The view is added
     * to playerView at once, filling it, with a transparent background so the player view beneath
     * shows through.
     */
    private var webView: WebView? = webViewFactory.create(playerView.context)?.apply {
        background = null
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        playerView.addView(this)

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }

    /**
     * Built once in init and reused, so the same instances can later be removed from the player.
     */
    private val playerListeners: MutableList<EventListener<*>> = mutableListOf()
    /**
     * Registered on playerView rather than on the player.
     */
    private val viewListeners: MutableList<EventListener<*>> = mutableListOf()

    // Events waiting to be sent to the UI.
    private val eventQueue: MutableList<BitmovinPlayerEvent> = Collections.synchronizedList(ArrayList())

    /**
     * Each field holds a URL only after it has passed isValidUrl. An empty string means none has
     * been set yet.
     */
    private var playerUiJs: String = ""
    private var playerUiCss: String = ""
    private var supplementalPlayerUiCss: String = ""

    /**
     * The listeners must exist before setPlayer registers them on the player.
     */
    init {
        createListeners()
        addViewListeners()
        setPlayer(playerView.player)
    }

    /**
     * Release the resources consumed by this PlayerUi instance.
     */
    fun destroy() {
        // After this runs, sendJsToWebView finds no WebView and drops every call.
        removePlayerListeners()
        removeViewListeners()

        ready = false
        webView?.let {
            playerView.removeView(it)
            it.destroy()
            webView = null
        }

        javascriptInterface?.dispose()
        javascriptInterface = null

        playerUiJs = ""
        playerUiCss = ""
        supplementalPlayerUiCss = ""
    }

    /**
     * Return the position of the top edge of the UI bottom bar box from the top of the player in pixels.
     */
    fun getUiBottomStartPosition(): Double = webView?.let { it.top + it.height - uiBottomStart } ?: 0.0

    /**
     * Return the position of the bottom edge of the UI head box from the top of the player in pixels.
     */
    fun getUiHeadEndPosition(): Double = webView?.let { it.top + uiHeadEnd } ?: 0.0

    /**
     * Returns whether the UI is (currently) visible.
     */
    fun isUiVisible() = webView?.visibility == View.VISIBLE

    /**
     * Sends a request to the UI to report the current height sums of the UI bottom and UI header box to the Android UI.
     */
    fun requestUiSizes() {
        // Returns nothing. The position getters keep using whatever values setUiSizes last stored.
        sendJsToWebView("requestUiSizes();")
    }

    /**
     * Registers a custom message handler for communication between the player and the UI.
     *
     * @param customMessageHandler The custom message handler
     */
    fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?) {
        // Does nothing without a WebView. A null handler still removes any previously registered
        // "BMPCustomMessageHandler" interface, because setJavascriptInterface always removes
        // before it adds.
        webView?.let { webView ->
            setJavascriptInterface(
                webView,
                customMessageHandler?.javascriptInterface,
                "BMPCustomMessageHandler"
            )

            // The handler is linked to the WebView only when it supplies an interface.
            customMessageHandler?.javascriptInterface?.let {
                customMessageHandler.webView = webView
            }
        }
    }

    /**
     * Set the player.
     */
    fun setPlayer(player: BitmovinPlayer?) {
        // Setting the same player again does not reload the page.
        if (this.player == player) {
            return
        }

        // Listeners must come off the old player before the field is replaced, otherwise they
        // could no longer be found.
        removePlayerListeners()
        this.player = player

        if (player != null) {
            addPlayerListeners()

            // A cast session already running when the player is attached would never reach the UI
            // as an event, so a CastStartedEvent is sent for it. "remote device" is used when the
            // session, the device or its value is null.
            if (player.isCasting) {
                val castSession = CastContext.getSharedInstance(playerView.context).sessionManager.currentCastSession
                val deviceName = castSession?.castDevice?.X() ?: "remote device"
                emitEventToGui(CastStartedEvent(deviceName))
            }
        }

        // Also runs for a null player, reloading the page with the URLs stored earlier.
        loadPlayerUi()
    }

    /**
     * Example: with a WebView top of 0 and height of 500, a bottom value of 80 makes
     * getUiBottomStartPosition return 420.
     */
    override fun setUiSizes(head: Double, bottom: Double) {
        uiHeadEnd = head
        uiBottomStart = bottom
    }

    /**
     * Set the visibility of the UI.
     */
    fun setUiVisible(isVisible: Boolean) {
        webView?.let {
            // GONE removes the view from layout, while ad breaks use INVISIBLE.
            CueConverter.runOnHandler(it.handler) { it.visibility = if (isVisible) View.VISIBLE else View.GONE }
        }
    }

    /**
     * ready must be true before the pending style is applied, otherwise applyStyleConfiguration
     * would just store it again. Queued events are flushed after that, in order.
     */
    override fun uiReady() {
        ready = true
        pendingStyleConfiguration?.let {
            applyStyleConfiguration(it)
            pendingStyleConfiguration = null
        }

        flushEventQueue()
        requestUiSizes()
    }

    private fun createJavaScriptInterface(): PlayerUIJavaScriptInterface? {
        // Without a player this returns null, and the "Android" interface is then removed but not
        // replaced.
        val player = this.player ?: return null
        return PlayerUIJavaScriptInterface(player, playerView, this, player, JsHelper())
    }

    private fun addPlayerListeners() {
        player?.let {
            playerListeners.forEach { listener -> it.addEventListener(listener); }
        }
    }

    private fun addViewListeners() {
        viewListeners.forEach { listener -> playerView.addEventListener(listener); }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createListeners() {
        // Clearing first keeps repeated calls from registering duplicate listeners.
        playerListeners.clear()
        // Adds one proxy per type in playerEventListenerTypes, each forwarding its event to the UI
        // unchanged.
        playerListeners.createProxyListeners(playerEventListenerTypes)

        playerListeners.apply {
            add(OnCastStartedListener {
                // A missing device name is replaced by "remote device", and the new event keeps
                // the original timestamp.
                val castStartedEvent = if (it.deviceName == null)
                    CastStartedEvent("remote device").also { event -> event.timestamp = it.timestamp }
                else it
                emitEventToGui(castStartedEvent)
                // Every cast start and every cast stop is followed by a ReadyEvent to the UI.
                emitEventToGui(ReadyEvent())
            })
            add(OnCastStoppedListener {
                emitEventToGui(it)
                emitEventToGui(ReadyEvent())
            })
            add(OnCastWaitingForDeviceListener {
                val castWaitingForDeviceEvent =
                    if (it.castPayload.deviceName == null)
                        CastWaitingForDeviceEvent(
                            "remote device",
                            it.castPayload.currentTime
                        ).also { event -> event.timestamp = it.timestamp }
                    else it
                emitEventToGui(castWaitingForDeviceEvent)
            })
            add(OnConfigurationUpdatedListener {
                // The update may carry a whole PlayerConfiguration or just a StyleConfiguration.
                // Any other type is ignored.
                val styleConfig = when (val config = it.configuration) {
                    is PlayerConfiguration -> config.styleConfiguration
                    is StyleConfiguration -> config
                    else -> null
                }

                if (styleConfig != null) {
                    applyStyleConfiguration(styleConfig)
                }
            })
            add(OnAdBreakStartedListener {
                // The UI is hidden during ad breaks but still receives the break events.
                webView?.visibility = View.INVISIBLE
                emitEventToGui(it)
            })
            add(OnAdBreakFinishedListener {
                webView?.visibility = View.VISIBLE
                emitEventToGui(it)
            })
        }
        viewListeners.clear()
        viewListeners.createProxyListeners(fullscreenEventListenerTypes)
    }

    private fun loadPlayerUi() {
        // A stored URL is overwritten only by a valid one. Null or invalid values keep whatever
        // was stored before.
        player?.config?.styleConfiguration?.apply {
            playerUiCss?.let { if (isValidUrl(it)) this@PlayerUi.playerUiCss = it }
            supplementalPlayerUiCss?.let { if (isValidUrl(it)) this@PlayerUi.supplementalPlayerUiCss = it }
            playerUiJs?.let { if (isValidUrl(it)) this@PlayerUi.playerUiJs = it }
        }

        webView?.let {
            val baseUrl = "file:///android_asset/player-ui.html"
            val encodedCss = CueConverter.encode(playerUiCss)
            val encodedJs = CueConverter.encode(playerUiJs)
            val encodedSupplementalCss = CueConverter.encode(supplementalPlayerUiCss)
            val url = "$baseUrl?uicss=$encodedCss&uijs=$encodedJs&supplementaluicss=$encodedSupplementalCss"

            // On API level 17 or lower the WebView is switched to a software layer.
            if (AndroidUtil.sdkVersion() <= 17) {
                it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }

            // The "Android" interface is replaced before the page loads, and
            // setJavascriptInterface disposes the previous one.
            setJavascriptInterface(it, createJavaScriptInterface(), "Android")

            CueConverter.runOnHandler(it.handler) { it.loadUrl(url) }
        }
    }

    private fun removePlayerListeners() {
        player?.let {
            playerListeners.forEach { listener -> it.removeEventListener(listener); }
        }
    }

    private fun removeViewListeners() {
        viewListeners.forEach { listener -> playerView.removeEventListener(listener); }
    }

    private fun fireEvent(event: BitmovinPlayerEvent) {
        // The event is turned into JSON, encoded, and passed along with its event name to the
        // page's fireEvent function.
        val jsonEncodedEvent = CueConverter.encode(JsonConverter.getInstance().toJson(event))
        val jsCall = "fireEvent('${getEventName(event)}', '$jsonEncodedEvent');"
        sendJsToWebView(jsCall)
        logger.d("emitEventToGui. calling: $jsCall with: ${JsonConverter.getInstance().toJson(event)}")
    }

    private fun applyStyleConfiguration(styleConfig: StyleConfiguration) {
        // Only the latest configuration is kept, so a second call before ready overwrites the
        // first.
        if (!ready) {
            // Kept until the UI reports that it is ready.
            pendingStyleConfiguration = styleConfig
            return
        }

        var playerUiCss = styleConfig.playerUiCss
        var supplementalPlayerUiCss: String = styleConfig.supplementalPlayerUiCss ?: ""
        var playerUiJs = styleConfig.playerUiJs

        // "Changed" means different from the URL currently stored in this instance.
        val isMainCssValid = isValidUrl(playerUiCss) && (playerUiCss != this.playerUiCss)
        // Supplemental UI should be correct when it is empty or if it is a valid URI
        val isSupplementalCssValid =
            !(supplementalPlayerUiCss.isNotEmpty() && !isValidUrl(supplementalPlayerUiCss)) &&
                supplementalPlayerUiCss != this.supplementalPlayerUiCss
        val isJsValid = isValidUrl(playerUiJs) && (playerUiJs != this.playerUiJs)

        val cssCall = StringBuilder()
        if (isMainCssValid || isSupplementalCssValid) {
            // At least one of the CSS has (possibly) changed
            if (!isMainCssValid) {
                // Main CSS is not a valid URI or unchanged. Keep the current one.
                playerUiCss = this.playerUiCss
            }
            this.playerUiCss = playerUiCss

            if (isSupplementalCssValid) {
                // Supplemental CSS is valid and has changed. Use the new value. Otherwise,
                // keep the current one.
                this.supplementalPlayerUiCss = supplementalPlayerUiCss
            }

            // Both CSS URLs are always sent together, including any unchanged one.
            cssCall.append("setUiCss('${this.playerUiCss}', '${this.supplementalPlayerUiCss}');")
        }

        if (isJsValid) {
            this.playerUiJs = playerUiJs
            // A new script reloads the UI logic, so events queue until uiReady is called again.
            ready = false
            cssCall.append("setUiJs('${this.playerUiJs}');")
        }

        // Nothing changed, so no script call is made.
        if (cssCall.isEmpty()) {
            return
        }

        sendJsToWebView(cssCall.toString())
    }

    private fun flushEventQueue() {
        if (ready) {
            // Events leave the queue from the front, so they fire oldest first.
            while (eventQueue.size > 0) {
                fireEvent(eventQueue.removeAt(0))
            }
        }
    }

    private fun emitEventToGui(event: BitmovinPlayerEvent) {
        // Events are queued while the UI is not ready or older events are still pending, so they keep their order.
        if (ready && eventQueue.size <= 0) {
            fireEvent(event)
        } else {
            eventQueue.add(event)
        }
    }

    private fun sendJsToWebView(jsCall: String) {
        // Without a WebView or an attached handler the call is dropped, not queued.
        webView?.handler?.let { handler ->
            CueConverter.runOnHandler(handler) {
                // The field is read again inside the block because destroy may have cleared it
                // before the block runs.
                val webView = this.webView

                if (webView == null) {
                    logger.d("sendJsToWebView. webView is null, so the js can not be send")
                    return@runOnHandler
                }

                // Uses evaluateJavascript from API level 19 and a javascript: URL below that.
                if (AndroidUtil.sdkVersion() >= 19) {
                    webView.evaluateJavascript(jsCall, null)
                } else {
                    webView.loadUrl("javascript:" + jsCall)
                }
            }
        }
    }

    /**
     * Builds dynamic proxies so that each listener type in classList needs no hand-written class.
     */
    private fun MutableList<EventListener<*>>.createProxyListeners(classList: List<KClass<out EventListener<*>>>) {
        val loader = playerView.context.classLoader

        classList.forEach { kClass ->
            val methodName = getEventListenerMethodName(kClass)

            add(Proxy.newProxyInstance(loader, arrayOf(kClass.java), (object : InvocationHandler {
                override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
                    when (method.name) {
                        // Only the listener's own method forwards an event, taken from the first
                        // argument.
                        methodName -> emitEventToGui(args!![0] as BitmovinPlayerEvent)
                        "hashCode" -> return UUID.randomUUID().hashCode()
                        "equals" -> return proxy === args!![0]
                        "toString" -> return methodName
                    }
                    return null
                }
            })) as EventListener<*>)
        }
    }

    /**
     * Removing first ensures at most one interface per name.
     */
    private fun setJavascriptInterface(webView: WebView, jsInterface: Any?, name: String) {
        webView.removeJavascriptInterface(name)
        // Only the "Android" interface is tracked and disposed when replaced. Custom handler
        // interfaces are not.
        if ((jsInterface == null || jsInterface is PlayerUIJavaScriptInterface) && name == "Android") {
            javascriptInterface?.dispose()
            javascriptInterface = jsInterface as PlayerUIJavaScriptInterface?
        }
        jsInterface?.let {
            webView.addJavascriptInterface(it, name)
        }
    }
}
