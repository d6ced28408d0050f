/*
 * Content request that identifies what to load by a channel id.
 */
package app.player.state

class ChannelRequest(val channelId: String) : ContentRequest()
