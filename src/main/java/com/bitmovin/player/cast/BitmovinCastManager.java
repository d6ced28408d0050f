/*
 * Keeps one process-wide cast manager that holds the receiver application ID, message namespace,
 * receiver version and controller activity chosen at initialization. It binds to the Cast
 * framework's shared context only when updateContext is called. Every initialize overload ends in
 * the four-argument synchronized variant, which fills in a default ID and namespace when no ID is
 * given. updateContext must run before showDialog, disconnect or sendMessage, because it creates
 * the context and route dialog they use. A session listener installs one internal message callback
 * that passes receiver messages on to every registered callback, and a cast state listener keeps
 * the cached state read by the availability queries.
 */
package com.bitmovin.player.cast;

import android.content.Context;

import com.bitmovin.player.cast.data.MetadataMessage;
import com.bitmovin.player.cast.listener.CastSessionListener;
import com.bitmovin.player.json.JsonConverter;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BitmovinCastManager {

    /**
     * Set by the four-argument initialize; while it is non-null, later initialize calls return
     * early.
     */
    private static BitmovinCastManager instance;

    private CastDialog castDialog;

    private CastContext castContext;

    private String applicationId;
    private String messageNamespace;
    private GoogleCastReceiverVersion receiverVersion;
    private Class controllerActivityClass;

    /**
     * Copy-on-write, so callbacks can be added or removed while onMessageReceived is iterating,
     * without a concurrent modification error.
     */
    private List<Cast.MessageReceivedCallback> messageCallbacks;

    // cast state as reported by the cast context: 1 = no devices available, 3 = connecting, 4 = connected
    private int castState = 1;

    /**
     * Private, so instances come only from initialize; values are stored as given, so a null
     * namespace stays null when a custom application ID was supplied.
     */
    private BitmovinCastManager(String applicationId, String messageNamespace, GoogleCastReceiverVersion receiverVersion, Class controllerActivityClass) {
        this.applicationId = applicationId;
        this.messageNamespace = messageNamespace;
        this.controllerActivityClass = controllerActivityClass;
        this.receiverVersion = receiverVersion;
        messageCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * If nothing was set up yet, this initializes lazily with the no-argument defaults: a V2
     * receiver and the built-in expanded controller.
     */
    public static BitmovinCastManager getInstance() {
        if (!isInitialized())
            initialize();

        return instance;
    }

    public static void initialize() {
        initialize(ExpandedControllerActivity.class);
    }

    /**
     * Passes a null application ID, so the default ID and namespace for this receiver version are
     * chosen; the three-argument overload adds the built-in expanded controller.
     */
    public static void initialize(GoogleCastReceiverVersion receiverVersion) {
        initialize(null, receiverVersion, null);
    }

    /**
     * The application ID is null, so the V2 default ID and namespace are filled in.
     */
    public static void initialize(Class controllerActivityClass) {
        initialize(null, GoogleCastReceiverVersion.V2, null, controllerActivityClass);
    }

    /**
     * Initializes the cast manager with custom receiver id and message namespace.
     *
     * @param applicationId customized cast receiver application ID.
     * @param messageNamespace message namespace to communicate with the receiver.
     */
    @Deprecated
    public static void initialize(String applicationId, String messageNamespace) {
        initialize(applicationId, GoogleCastReceiverVersion.V2, messageNamespace, ExpandedControllerActivity.class);
    }

    public static void initialize(String applicationId, GoogleCastReceiverVersion receiverVersion, String messageNamespace) {
        initialize(applicationId, receiverVersion, messageNamespace, ExpandedControllerActivity.class);
    }

    /**
     * Initializes the cast manager with custom receiver id and message namespace.
     *
     * @param applicationId       customized cast receiver application ID.
     * @param messageNamespace    message namespace to communicate with the receiver.
     * @param controllerActivityClass optional {@link android.app.Activity} used as the expanded cast controller.
     */
    @Deprecated
    synchronized public static void initialize(String applicationId, String messageNamespace, Class controllerActivityClass) {
        initialize(applicationId, GoogleCastReceiverVersion.V2, messageNamespace, controllerActivityClass);
    }

    /**
     * Only the first call in the process takes effect; later calls return without changing the
     * stored values, even if their arguments differ.
     */
    synchronized public static void initialize(String applicationId, GoogleCastReceiverVersion receiverVersion, String messageNamespace, Class controllerActivityClass) {
        if (isInitialized())
            return;

        // A custom application ID is kept together with the given namespace, which may be null; in
        // that case sendMessage without an explicit namespace returns false.
        if (applicationId == null) {
            switch (receiverVersion) {
                case V3:
                    applicationId = "FFE417E5";
                    messageNamespace = "urn:x-cast:com.bitmovin.player.caf";
                    break;
                // Any version other than V3 takes the V2 defaults and is recorded as V2.
                case V2:
                default:
                    applicationId = "3BD10BE7";
                    receiverVersion = GoogleCastReceiverVersion.V2;
                    messageNamespace = "urn:x-cast:com.bitmovin.player.cast2";
            }
        }

        BitmovinCastManager.instance = new BitmovinCastManager(applicationId, messageNamespace, receiverVersion, controllerActivityClass);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Will display a dialog to pick the cast route.
     */
    public boolean showDialog() {
        return castDialog.show();
    }

    public void addMessageReceivedCallback(Cast.MessageReceivedCallback messageReceivedCallback) {
        messageCallbacks.add(messageReceivedCallback);
    }

    public void disconnect() {
        castContext.getSessionManager().endCurrentSession(true);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public Class getCastControllerActivityClass() {
        return controllerActivityClass;
    }

    public GoogleCastReceiverVersion getGoogleCastReceiverVersion() {
        return receiverVersion;
    }

    public String getMessageNamespace() {
        return messageNamespace;
    }

    /**
     * Any cached state other than 1 counts as available, including connecting (3) and connected
     * (4).
     */
    public boolean isCastAvailable() {
        return castState != 1;
    }

    public boolean isConnected() {
        return castState == 4;
    }

    public boolean isConnecting() {
        return castState == 3;
    }

    public void removeMessageReceivedCallback(Cast.MessageReceivedCallback messageReceivedCallback) {
        messageCallbacks.remove(messageReceivedCallback);
    }

    public boolean sendMessage(String message) {
        return sendMessage(message, getMessageNamespace());
    }

    /**
     * V3 receivers get the string type "METADATA", and V2 or any other version gets the number 2;
     * the message is turned into JSON and sent on the stored namespace.
     */
    public boolean sendMetadata(Map<String, ?> metadata) {
        Object metadataType;
        switch (receiverVersion) {
            case V3:
                metadataType = "METADATA";
                break;
            case V2:
            default:
                metadataType = 2;
        }

        return sendMessage(JsonConverter.getInstance().toJson(new MetadataMessage(metadataType, metadata)));
    }

    /**
     * Checks run in this order: a missing context throws, a null message throws, a null namespace
     * falls back to the stored one, and the send happens only for a connected session; true only
     * means session.sendMessage was called.
     */
    public boolean sendMessage(String message, String messageNamespace) {
        if (castContext == null)
            throw new IllegalStateException("updateContext must be called before messages can be send");

        if (message == null)
            throw new IllegalArgumentException("message might not be null");

        if (messageNamespace == null)
            messageNamespace = getMessageNamespace();

        if (messageNamespace == null)
            return false;

        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        if (!com.bitmovin.player.util.cast.CastSessionUtil.isConnected(session)) {
            return false;
        }

        session.sendMessage(messageNamespace, message);

        return true;
    }

    /**
     * Must be called before any other functions can be used with a new {@link android.content.Context}.
     */
    public void updateContext(Context context) {
        // Must run first, because the dialog's route selector and the session lookup below both
        // read castContext.
        initCastContext(context);

        // A new dialog is built for each context and replaces any earlier one.
        castDialog = new CastDialog(context);
        castDialog.setRouteSelector(castContext.getMergedSelector());

        // Covers a session that was already connected before this call, since the session listener
        // only reacts to sessions that start afterwards.
        CastSession session = castContext.getSessionManager().getCurrentCastSession();
        if (com.bitmovin.player.util.cast.CastSessionUtil.isConnected(session))
            registerMessageReceiver(session);
    }

    private void initCastContext(Context context) {
        castContext = CastContext.getSharedInstance(context);

        // Removing before adding keeps a single registration when updateContext is called again
        // with a new context; the cast state listener below is handled the same way.
        castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);

        castContext.removeCastStateListener(castStateListener);
        castContext.addCastStateListener(castStateListener);

        // Seeds the cached state, because the listener only reports later changes.
        castState = castContext.getCastState();
    }

    /**
     * A single callback is registered on the session and relays to messageCallbacks, so callers
     * can add or remove callbacks without touching the session.
     */
    private Cast.MessageReceivedCallback messageCallback = (castDevice, namespace, message) -> onMessageReceived(castDevice, namespace, message);

    private CastStateListener castStateListener = castState -> setCastState(castState);

    /**
     * Only session start is handled here; other session events leave the message registration
     * unchanged.
     */
    private CastSessionListener sessionListener = new CastSessionListener() {

        @Override
        public void onSessionStarted(CastSession castSession, String sessionId) {
            registerMessageReceiver(castSession);
        }
    };

    /**
     * Uses the stored namespace; any exception from the session is printed and swallowed, so a
     * failed registration does not reach the caller.
     */
    private void registerMessageReceiver(CastSession castSession) {
        try {
            castSession.setMessageReceivedCallbacks(messageNamespace, messageCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Iterates a snapshot of the list, so a callback that removes itself during delivery still
     * lets this round finish normally.
     */
    private void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        for (Cast.MessageReceivedCallback callback : messageCallbacks) {
            callback.onMessageReceived(castDevice, namespace, message);
        }
    }

    private void setCastState(int castState) {
        this.castState = castState;
    }
}
