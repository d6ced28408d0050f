/*
 * Supplies the component state objects that eight factories in this package read, one getter per
 * factory: ConnectionFactory, ClockFactory, ClientFactory, BufferFactory, ControllerFactory,
 * ListenerFactory, DownloaderFactory and ResolverFactory. The getters take no arguments, so every
 * factory built on one module instance reads from the same source.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.download.DownloaderState;
import com.bitmovin.player.core.listener.ListenerState;
import com.bitmovin.player.core.factory.ControllerState;
import com.bitmovin.player.core.factory.PlaybackService;
import com.bitmovin.player.core.cast.ClockState;
import com.bitmovin.player.core.cast.ConnectionState;
import com.bitmovin.player.core.cast.ResolverState;
import com.bitmovin.player.core.time.BufferState;

public final class ComponentModule {
    public final ConnectionState getConnectionState() { return null; }

    public final ClockState getClockState() { return null; }

    public final PlaybackService getClientState() { return null; }

    public final  BufferState getBufferState() { return null;}

    public final ControllerState getControllerState() {return null;}

    public final DownloaderState getListenerState() {return null;}

    public final ListenerState getDownloaderState() { return null;}

    public final ResolverState getResolverState() {return null;}
}
