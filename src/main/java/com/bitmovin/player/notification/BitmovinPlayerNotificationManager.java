package com.bitmovin.player.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.R;
import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.data.SourceLoadEvent;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadListener;
import com.bitmovin.player.config.media.SourceItem;

import mediaui.DrawableIds;
import mediautil.Checks;
import mediautil.NotificationChannelUtil;
import mediautil.ObjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A BitmovinPlayer notification manager which handles media playback notifications.
 *
 * <p>Initialized instances start with the following default configuration:
 *
 * <ul>
 *   <li>ongoing notification: {@code true}, meaning the notifications cannot be dismissed when
 *       ongoing
 *   <li>use play / pause actions: {@code true}
 *   <li>use chronometer: {@code true}
 *   <li>color: transparent
 *   <li>small icon: the default notification small icon
 *   <li>fast forward increment: 15 seconds
 *   <li>rewind increment: 5 seconds
 *   <li>stop action: not set
 *   <li>visibility: {@link NotificationCompat#VISIBILITY_PUBLIC}
 *   <li>badge icon type: {@link NotificationCompat#BADGE_ICON_SMALL
 *       BADGE_ICON_SMALL}
 * </ul>
 */
public class BitmovinPlayerNotificationManager {

  public static final int DEFAULT_FAST_FORWARD_MS = 15000;
  public static final int DEFAULT_REWIND_MS = 5000;

  public static final String ACTION_REWIND = "com.bitmovin.player.rewind";
  public static final String ACTION_FAST_FORWARD = "com.bitmovin.player.ffwd";
  public static final String ACTION_PLAY = "com.bitmovin.player.play";
  public static final String ACTION_REPLAY = "com.bitmovin.player.replay";
  public static final String ACTION_PAUSE = "com.bitmovin.player.pause";
  public static final String ACTION_STOP = "com.bitmovin.player.stop";

  private final String channelId;
  private final int notificationId;
  private final Context context;
  private final NotificationManagerCompat notificationManager;
  private final IntentFilter intentFilter;
  private final PlaybackActionReceiver actionReceiver;
  private final MediaDescriptionAdapter descriptionAdapter;
  private final CustomActionReceiver customActionReceiver;
  private final Map<String, NotificationCompat.Action> defaultActions;
  private final Map<String, NotificationCompat.Action> customActions;
  private final Handler mainHandler;

  private BitmovinPlayer player;
  private NotificationListener notificationListener;
  private boolean started;
  private int requestCounter;

  private MediaSessionCompat.Token mediaSessionToken;
  private boolean usePlayPauseActions;
  private boolean ongoing;
  private boolean colorized;
  private boolean useChronometer;
  private int color;
  private int smallIcon;
  private int defaults;
  private int priority;
  private long fastForwardIncrementMs;
  private long rewindIncrementMs;
  private String stopAction;
  private PendingIntent stopPendingIntent;
  private int visibility;
  private int badgeIconType;

  /**
   * Returns a new notification manager for the given channel id and notification id.
   *
   * @param context The context
   * @param channelId The notification channel to post notifications to
   * @param notificationId The id of the notifications posted
   */
  public BitmovinPlayerNotificationManager(
      Context context,
      String channelId,
      int notificationId,
      MediaDescriptionAdapter mediaDescriptionAdapter) {
    this(
        context,
        channelId,
        notificationId,
        mediaDescriptionAdapter,
        /* customActionReceiver= */ null);
  }

  /**
   * Returns a new notification manager for the given channel id and notification id.
   * Automatically creates the channel if needed.
   *
   * @param context The context
   * @param channelId The id of the notification channel to post notifications to
   * @param channelName A string resource identifier for the user visible name of the channel, if
   *     the channel is created.
   * @param notificationId The id of the notification posted
   */
  public static BitmovinPlayerNotificationManager createWithNotificationChannel(
      Context context,
      String channelId,
      int channelName,
      int notificationId,
      MediaDescriptionAdapter mediaDescriptionAdapter) {
    NotificationChannelUtil.createChannel(context, channelId, channelName,
        NotificationManagerCompat.IMPORTANCE_LOW);

    return new BitmovinPlayerNotificationManager(
        context, channelId, notificationId, mediaDescriptionAdapter);
  }

  /**
   * Returns a new notification manager for the given channel id and notification id.
   *
   * @param context The context
   * @param channelId The notification channel to post notifications to
   * @param notificationId The id of the notifications posted
   * @param customActionReceiver The custom action receiver to register for the notification
   */
  public BitmovinPlayerNotificationManager(
      Context context,
      String channelId,
      int notificationId,
      MediaDescriptionAdapter mediaDescriptionAdapter,
      CustomActionReceiver customActionReceiver) {
    // The application context is kept so the manager, and the receiver registered on it, do not
    // hold a shorter-lived context.
    this.context = context.getApplicationContext();
    this.channelId = channelId;
    this.notificationId = notificationId;
    // Without an adapter, posters are loaded from the source item's poster URL through the app's
    // assets.
    this.descriptionAdapter = mediaDescriptionAdapter == null
        ? new DefaultMediaDescriptor(this.context.getAssets()) : mediaDescriptionAdapter;
    this.customActionReceiver = customActionReceiver;
    mainHandler = new Handler(Looper.getMainLooper());
    notificationManager = NotificationManagerCompat.from(context);
    actionReceiver = new PlaybackActionReceiver();
    intentFilter = new IntentFilter();
    usePlayPauseActions = true;
    ongoing = true;
    colorized = true;
    useChronometer = true;
    color = 0;
    smallIcon = DrawableIds.notificationSmallIcon;
    defaults = 0;
    priority = NotificationCompat.PRIORITY_LOW;
    fastForwardIncrementMs = DEFAULT_FAST_FORWARD_MS;
    rewindIncrementMs = DEFAULT_REWIND_MS;
    stopAction = null;
    visibility = NotificationCompat.VISIBILITY_PUBLIC;
    badgeIconType = NotificationCompat.BADGE_ICON_SMALL;

    // Every default and custom action name goes into the filter, so the one receiver gets the
    // broadcasts for all of them.
    defaultActions = createActionMap(context);
    for (String action : defaultActions.keySet()) {
      intentFilter.addAction(action);
    }

    customActions = customActionReceiver != null
        ? customActionReceiver.createCustomActions(context) : Collections.emptyMap();
    for (String action : customActions.keySet()) {
      intentFilter.addAction(action);
    }

    // createActionMap always adds ACTION_STOP. This intent is only used once a stop action is set,
    // because createNotification also requires stopAction to be non-null.
    stopPendingIntent = Checks.checkNotNull(defaultActions.get(ACTION_STOP)).actionIntent;
  }

  /**
   * Sets whether the playback state notifications should show "play" and "pause" actions.
   */
  public final void setUsePlayPauseActions(boolean usePlayPauseActions) {
    // Setters return early on an unchanged value. Otherwise they re-post only while a notification
    // is shown, and before that the value applies to the next post.
    if (this.usePlayPauseActions == usePlayPauseActions) return;

    this.usePlayPauseActions = usePlayPauseActions;
    refreshNotification();
  }

  /**
   * Sets whether the playback state notifications should show a chronometer.
   */
  public final void setUseChronometer(boolean useChronometer) {
    if (this.useChronometer == useChronometer) return;

    this.useChronometer = useChronometer;
    refreshNotification();
  }

  /**
   * Sets whether the notifications are ongoing.
   */
  public final void setOngoing(boolean ongoing) {
    if (this.ongoing == ongoing) return;

    this.ongoing = ongoing;
    refreshNotification();
  }

  /**
   * Sets the small icon resource for notifications.
   *
   * @param smallIcon The resource reference to use as the small icon in the status bar.
   */
  public final void setSmallIcon(int smallIcon) {
    if (this.smallIcon == smallIcon) return;

    this.smallIcon = smallIcon;
    refreshNotification();
  }

  /** Sets the color for the background of the small icon of notifications. */
  public final void setColor(int color) {
    if (this.color == color) return;

    this.color = color;
    refreshNotification();
  }

  /** Sets whether the notification background color is colorized. */
  public final void setColorized(boolean colorized) {
    if (this.colorized == colorized) return;

    this.colorized = colorized;
    refreshNotification();
  }

  /**
   * Sets the default setting bitmask for the notifications, e.g.
   * {@link NotificationCompat#DEFAULT_SOUND}, {@link NotificationCompat#DEFAULT_ALL}.
   * See {@link Notification#defaults}.
   */
  public final void setDefaults(int defaults) {
    if (this.defaults == defaults) return;

    this.defaults = defaults;
    refreshNotification();
  }

  /** Sets the priority of notifications. */
  public final void setPriority(int priority) {
    // The unchanged check runs before validation, so passing the current value never throws. An
    // unsupported value throws and keeps the old priority.
    if (this.priority == priority) return;

    switch (priority) {
      case NotificationCompat.PRIORITY_DEFAULT:
      case NotificationCompat.PRIORITY_HIGH:
      case NotificationCompat.PRIORITY_LOW:
      case NotificationCompat.PRIORITY_MAX:
      case NotificationCompat.PRIORITY_MIN:
        this.priority = priority;
        break;
      default:
        throw new IllegalArgumentException();
    }
    refreshNotification();
  }

  /** Sets the fast forward increment in milliseconds. */
  public final void setFastForwardIncrementMs(long fastForwardIncrementMs) {
    // A value of zero or less removes the fast forward button, since getActions adds it only for
    // positive increments.
    if (this.fastForwardIncrementMs == fastForwardIncrementMs) return;

    this.fastForwardIncrementMs = fastForwardIncrementMs;
    refreshNotification();
  }

  /** Sets the rewind increment in milliseconds. */
  public final void setRewindIncrementMs(long rewindIncrementMs) {
    // A value of zero or less removes the rewind button and shifts the play/pause button to
    // compact index 0.
    if (this.rewindIncrementMs == rewindIncrementMs) return;

    this.rewindIncrementMs = rewindIncrementMs;
    refreshNotification();
  }

  /**
   * Sets the stop action.
   *
   * @param action The action. Either {@link #ACTION_STOP}, the name of a custom action,
   *     or {@code null} to remove the stop action.
   */
  public final void setStopAction(String action) {
    // A non-null name other than ACTION_STOP is looked up in customActions and must be one of its
    // keys. Only ACTION_STOP also adds a stop button; a custom name is offered only as the cancel
    // button and delete intent.
    if (ObjectUtil.areEqual(action, this.stopAction)) return;

    this.stopAction = action;
    if (ACTION_STOP.equals(action)) {
      stopPendingIntent = Checks.checkNotNull(defaultActions.get(ACTION_STOP)).actionIntent;
    } else {
      stopPendingIntent = action != null
          ? Checks.checkNotNull(customActions.get(action)).actionIntent : null;
    }
    refreshNotification();
  }

  /** Sets the {@link MediaSessionCompat.Token}. */
  public final void setMediaSessionToken(MediaSessionCompat.Token token) {
    if (ObjectUtil.areEqual(this.mediaSessionToken, token)) return;

    mediaSessionToken = token;
    refreshNotification();
  }

  /**
   * See {@link NotificationCompat.Builder#setVisibility(int)}. Supported values are
   * {@link NotificationCompat#VISIBILITY_PRIVATE}, {@link NotificationCompat#VISIBILITY_PUBLIC} and
   * {@link NotificationCompat#VISIBILITY_SECRET}.
   */
  public final void setVisibility(int visibility) {
    if (this.visibility == visibility) return;

    // An unsupported value throws and keeps the current visibility.
    switch (visibility) {
      case NotificationCompat.VISIBILITY_PRIVATE:
      case NotificationCompat.VISIBILITY_PUBLIC:
      case NotificationCompat.VISIBILITY_SECRET:
        this.visibility = visibility;
        break;
      default:
        throw new IllegalStateException();
    }
    refreshNotification();
  }

  public final void setBadgeIconType(int badgeIconType) {
    if (this.badgeIconType == badgeIconType) return;

    switch (badgeIconType) {
      case NotificationCompat.BADGE_ICON_NONE:
      case NotificationCompat.BADGE_ICON_LARGE:
      case NotificationCompat.BADGE_ICON_SMALL:
        this.badgeIconType = badgeIconType;
        break;
      default:
        throw new IllegalArgumentException();
    }
    refreshNotification();
  }

  /**
   * Sets the player to control.
   *
   * @param player The player to control.
   */
  public final void setPlayer(BitmovinPlayer player) {
    // The old player's listeners are removed before the new one's are added, so events from a
    // detached player never re-post. Switching between two players keeps the notification started.
    // It is re-posted for the new player now only if it already has a source item, otherwise on
    // its next event.
    if (this.player == player) return;

    if (this.player != null) {
      removePlayerListeners(this.player);

      if (player == null) {
        hideNotification();
      }
    }

    this.player = player;
    if (player != null) {
      addPlayerListeners(this.player);

      if (this.player.getConfig().getSourceItem() != null) {
        showNotification();
      }
    }
  }

  /**
   * Sets the notification listener.
   *
   * @param notificationListener The listener to be informed about notification events.
   */
  public final void setNotificationListener(NotificationListener notificationListener) {
    this.notificationListener = notificationListener;
  }

  /**
   * Creates and returns a {@link Notification} using the given
   * {@link com.bitmovin.player.BitmovinPlayer BitmovinPlayer}. This includes the content intent,
   * the playback actions and metadata information (including an artwork bitmap if available).
   *
   * <p>Overriding this method is allowed but not recommended, and is provided for advanced
   * customization. For simple appearance customization, see {@link #setColor},
   * {@link #setSmallIcon} and {@link #setUseChronometer}. If overriding this method, you may
   * want to override {@link #getActionIndicesForCompactView(BitmovinPlayer)} and
   * {@link #getActions(BitmovinPlayer)} to customize the buttons and actions
   * used.
   *
   * @param player The BitmovinPlayer the media session is connected to.
   * @param bitmap A bitmap to use as the large icon.
   * @return The {@link Notification} posted for media playback.
   */
  protected Notification createNotification(
      BitmovinPlayer player, Bitmap bitmap) {
    // During an ad, getActions returns no buttons and the stop/cancel button is withheld.
    final boolean ad = player.isAd();

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
        channelId);
    // Names are resolved against default actions first, then custom ones. Unknown names are
    // skipped, which shifts the button indices the compact view refers to.
    for (String action : getActions(player)) {
      final NotificationCompat.Action integerActionEntry = defaultActions.containsKey(action)
          ? defaultActions.get(action)
          : customActions.get(action);
      if (integerActionEntry != null) {
        builder.addAction(integerActionEntry);
      }
    }

    MediaStyle mediaStyle = new MediaStyle();
    builder.setStyle(mediaStyle);
    if (this.mediaSessionToken != null) {
      mediaStyle.setMediaSession(this.mediaSessionToken);
    }
    mediaStyle.setShowActionsInCompactView(getActionIndicesForCompactView(player));
    final boolean stopActionAvailable = stopAction != null && !ad;
    mediaStyle.setShowCancelButton(stopActionAvailable);
    if (stopActionAvailable && stopPendingIntent != null) {
      builder.setDeleteIntent(stopPendingIntent);
      mediaStyle.setCancelButtonIntent(stopPendingIntent);
    }

    builder
        .setBadgeIconType(badgeIconType)
        .setOngoing(ongoing)
        .setColor(color)
        .setColorized(colorized)
        .setSmallIcon(smallIcon)
        .setVisibility(visibility)
        .setPriority(priority)
        .setDefaults(defaults);

    // "when" is set to now minus the playback position, so the chronometer shows the position.
    // E.g. at 90.5 s it is now - 90500 ms and reads 1:30. It is used only while a non-live stream
    // is actually advancing, since otherwise the clock would run while the position stands still.
    if (useChronometer && !player.isLive() && player.isPlaying() && !player.isStalled()) {
      builder
          .setWhen(System.currentTimeMillis() - (long) (player.getCurrentTime() * 1000.0))
          .setShowWhen(true)
          .setUsesChronometer(true);
    } else {
      builder
          .setShowWhen(false)
          .setUsesChronometer(false);
    }

    SourceItem source = player.getConfig().getSourceItem();
    builder
        .setContentTitle(source == null ? null : source.getTitle())
        .setContentText(source == null ? null : source.getDescription());

    // Each fetch gets a new request id, and ArtworkCallback re-posts only for the latest one, so a
    // slow earlier poster cannot replace a newer one. The re-post passes the bitmap in, so it
    // starts no further fetch.
    if (bitmap == null) {
      // The large icon may be delivered later through the callback, which re-posts the
      // notification once the poster is available.
      bitmap = descriptionAdapter.getCurrentLargeIcon(player, new ArtworkCallback(++requestCounter));
    }
    if (bitmap != null) {
      builder.setLargeIcon(bitmap);
    }

    PendingIntent content = descriptionAdapter.createCurrentContentIntent(player);
    if (content != null) {
      builder.setContentIntent(content);
    }

    return builder.build();
  }

  /**
   * Every call re-posts. The receiver is registered and the listener told only on the first start,
   * which keeps the receiver registered at most once.
   */
  private void showNotification() {
    if (player == null) return;

    Notification notification = postNotification(null);
    if (started) {
      return;
    }

    started = true;
    context.registerReceiver(actionReceiver, intentFilter);

    final NotificationListener listener = notificationListener;
    if (listener != null) {
      listener.onNotificationStarted(notificationId, notification);
    }
  }

  private void refreshNotification() {
    if (started && player != null) {
      postNotification(null);
    }
  }

  /**
   * Without this guard, unregisterReceiver would throw for a receiver that is not registered.
   */
  private void hideNotification() {
    if (!started) {
      return;
    }

    notificationManager.cancel(notificationId);
    started = false;
    context.unregisterReceiver(actionReceiver);

    final NotificationListener listener = notificationListener;
    if (listener != null) {
      listener.onNotificationCancelled(notificationId);
    }
  }

  private Notification postNotification(Bitmap bitmap) {
    Notification notification = createNotification(player, bitmap);
    notificationManager.notify(notificationId, notification);
    return notification;
  }

  private static Map<String, NotificationCompat.Action> createActionMap(Context context) {
    Map<String, NotificationCompat.Action> actions = new HashMap<>();

    // setPackage limits each broadcast to this app. All intents use request code 0 but differ in
    // action, so each gets its own PendingIntent. FLAG_CANCEL_CURRENT replaces one left from an
    // earlier instance.
    Intent pauseIntent = new Intent(ACTION_PAUSE).setPackage(context.getPackageName());
    actions.put(ACTION_PAUSE, new NotificationCompat.Action(R.drawable.exo_notification_pause,
        context.getString(R.string.exo_controls_pause_description),
        PendingIntent.getBroadcast(context, 0, pauseIntent, PendingIntent.FLAG_CANCEL_CURRENT)));

    Intent playIntent = new Intent(ACTION_PLAY).setPackage(context.getPackageName());
    actions.put(ACTION_PLAY, new NotificationCompat.Action(R.drawable.exo_notification_play,
        context.getString(R.string.exo_controls_play_description),
        PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_CANCEL_CURRENT)));

    Intent replayIntent = new Intent(ACTION_REPLAY).setPackage(context.getPackageName());
    actions.put(ACTION_REPLAY, new NotificationCompat.Action(R.drawable.bitmovin_notification_replay,
        context.getString(R.string.bitmovin_controls_replay_description),
            PendingIntent.getBroadcast(context, 0, replayIntent, PendingIntent.FLAG_CANCEL_CURRENT)));

    Intent stopIntent = new Intent(ACTION_STOP).setPackage(context.getPackageName());
    actions.put(ACTION_STOP, new NotificationCompat.Action(R.drawable.exo_notification_stop,
        context.getString(R.string.exo_controls_stop_description),
        PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT)));

    Intent rewindIntent = new Intent(ACTION_REWIND).setPackage(context.getPackageName());
    actions.put(ACTION_REWIND, new NotificationCompat.Action(
        R. drawable.exo_notification_rewind,
        context.getString(R.string.exo_controls_rewind_description),
        PendingIntent.getBroadcast(context, 0, rewindIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT)));

    Intent ffwdIntent = new Intent(ACTION_FAST_FORWARD).setPackage(context.getPackageName());
    actions.put(ACTION_FAST_FORWARD, new NotificationCompat.Action(
        R. drawable.exo_notification_fastforward,
        context.getString(R.string.exo_controls_fastforward_description),
            PendingIntent.getBroadcast(context, 0, ffwdIntent,
                PendingIntent.FLAG_CANCEL_CURRENT)));

    return actions;
  }

  /**
   * Button order is rewind, play/pause/replay, fast forward, custom actions, stop.
   * getActionIndicesForCompactView depends on it.
   */
  protected List<String> getActions(BitmovinPlayer player) {
    List<String> stringActions = new ArrayList<>();

    if (player.isAd()){
      return stringActions;
    }

    // Rewind
    if (rewindIncrementMs > 0) {
      stringActions.add(ACTION_REWIND);
    }
    // Play/pause
    if (usePlayPauseActions) {
      if (player.isPlaying()) {
        stringActions.add(ACTION_PAUSE);
      } else if (player.isPaused()) {
        stringActions.add(ACTION_PLAY);
      } else {
        stringActions.add(ACTION_REPLAY);
      }
    }
    if (fastForwardIncrementMs > 0) {
      stringActions.add(ACTION_FAST_FORWARD);
    }

    // Add custom actions registered for the player instance
    if (this.customActionReceiver != null) {
      stringActions.addAll(customActionReceiver.getCustomActions(player));
    }

    // Stop
    if (ACTION_STOP.equals(stopAction)) {
      stringActions.add(stopAction);
    }

    return stringActions;
  }

  /**
   * Called by {@link #createNotification(BitmovinPlayer, Bitmap)} to determine the subset
   * and order of indices to be shown in compact view.
   *
   * <p>By default, this shows only the play/pause button, or nothing if play/pause actions are
   * disabled.
   *
   * @param player The player that the notification is for.
   * @return An array of the indices that are shown in the collapsed notification (via the indices
   *     of the buttons added by {@link #getActions(BitmovinPlayer)}, from left to right).
   */
  protected int[] getActionIndicesForCompactView(BitmovinPlayer player) {
    // Returns the position of play/pause within getActions: 1 when a rewind button precedes it,
    // else 0. With the default 5000 ms rewind this is {1}.
    return usePlayPauseActions ? new int[] {rewindIncrementMs > 0 ? 1 : 0} : new int[] {};
  }

  /**
   * Must remove the same five listeners addPlayerListeners adds.
   */
  private void removePlayerListeners(BitmovinPlayer player) {
    player.removeEventListener(playListener);
    player.removeEventListener(pausedListener);
    player.removeEventListener(sourceLoadListener);
    player.removeEventListener(readyListener);
    player.removeEventListener(playbackFinishedListener);
  }

  private void addPlayerListeners(BitmovinPlayer player) {
    player.addEventListener(playListener);
    player.addEventListener(pausedListener);
    player.addEventListener(sourceLoadListener);
    player.addEventListener(readyListener);
    player.addEventListener(playbackFinishedListener);
  }

  /**
   * Each event posts the notification, and the first one also starts it.
   */
  private OnSourceLoadListener sourceLoadListener = new OnSourceLoadListener() {
    @Override
    public void onSourceLoad(SourceLoadEvent event) {
      showNotification();
    }
  };

  private OnReadyListener readyListener = new OnReadyListener() {
    @Override
    public void onReady(ReadyEvent event) {
      showNotification();
    }
  };

  private OnPlayListener playListener = new OnPlayListener() {
    @Override
    public void onPlay(PlayEvent event) {
      showNotification();
    }
  };

  private OnPausedListener pausedListener = new OnPausedListener() {
    @Override
    public void onPaused(PausedEvent event) {
      showNotification();
    }
  };

  private OnPlaybackFinishedListener playbackFinishedListener = new OnPlaybackFinishedListener() {
    @Override
    public void onPlaybackFinished(PlaybackFinishedEvent playbackFinishedEvent) {
      showNotification();
    }
  };

  private class PlaybackActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      final BitmovinPlayer player = BitmovinPlayerNotificationManager.this.player;
      // Broadcasts arriving after the player was detached or the notification hidden are ignored.
      if (player == null || !started) {
        return;
      }

      String action = intent.getAction();
      if (ACTION_REPLAY.equals(action)) {
        action = ACTION_PLAY;
      }
      if (ACTION_PLAY.equals(action) || ACTION_PAUSE.equals(action)) {
        if (ACTION_PLAY.equals(action)) {
          player.play();
        } else {
          player.pause();
        }
      } else if (ACTION_FAST_FORWARD.equals(action) || ACTION_REWIND.equals(action)) {
        // Milliseconds are converted to seconds and rewind is negated. E.g. rewind 5000 at 42 s
        // seeks to 37 s; for live streams the time shift moves by -5 s instead.
        long incrementMs = ACTION_FAST_FORWARD.equals(action)
            ? fastForwardIncrementMs : -rewindIncrementMs;
        // +- time if not a live stream, +- timeshift if it is
        if (player.isLive()) {
          player.timeShift(player.getTimeShift() + incrementMs / 1000.0);
        } else {
          player.seek(player.getCurrentTime() + incrementMs / 1000.0);
        }
      } else if (ACTION_STOP.equals(action)) {
        // Hiding after unload also unregisters this receiver, so later broadcasts are not
        // received.
        player.unload();
        hideNotification();
      } else if (customActionReceiver != null
          && customActions.containsKey(action)) {
        customActionReceiver.onCustomAction(player, action, intent);
      }
    }
  }

  public final class ArtworkCallback {

    private final int requestId;

    /**
     * The private constructor leaves creation of callbacks to the enclosing manager.
     */
    private ArtworkCallback(int requestId) {
      this.requestId = requestId;
    }

    public void onBitmapLoaded(final Bitmap bitmap) {
      if (bitmap != null) {
        // Moves the re-post onto the main looper. A null bitmap is dropped, leaving the
        // notification without a large icon.
        mainHandler.post(
            new Runnable() {
              @Override
              public void run() {
                // Posts only if this is still the latest request and the notification is still
                // shown with a player.
                if (player != null && requestId == requestCounter && started) {
                  postNotification(bitmap);
                }
              }
            });
      }
    }
  }
}
