package playnext

/**
 * What a play-next item is: the next episode or film (VOD) or the next programme on the channel
 * (EPG).
 */
enum class PlayNextType {
    VOD,
    EPG
}
