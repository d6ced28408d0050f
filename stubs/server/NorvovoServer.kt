/**
 * Stand-in for the service's HTTP API, which can't be had: a small HTTP server on loopback (the JDK's
 * com.sun.net.httpserver) that keeps its own data (accounts, devices, profiles, a catalogue of series
 * and videos, channels and their schedule, watchlists, tracked series and watch progress) and computes
 * every answer from the request and that data. Sign-in is a plain stand-in: tokens are random strings
 * it hands out and remembers. Start it with NorvovoServer().start() and point the program at it with
 * -Dnorvovo.api=<the returned URL>; the version prefix of a path (v7/, v8/) is ignored.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class NorvovoServer(private val port: Int = 0) {

    class Account(
        val id: String,
        val email: String,
        var password: String,
        val firstName: String,
        val pin: String,
        val hasSubscription: Boolean,
        var termsAccepted: Boolean,
    )

    class Profile(val id: String, val accountId: String, var displayName: String, var type: String, val color: String, val createdOn: String, var modifiedOn: String)

    class Video(val id: String, val seriesId: String, val seasonId: String, val episode: Int, val title: String, val durationSeconds: Int, val broadcastedAt: LocalDateTime)

    class Season(val id: String, val title: String, val videos: List<Video>)

    class Series(val id: String, val title: String, val description: String, val genres: List<String>, val startYear: Int, val seasons: List<Season>)

    /** A channel; [provider] is its broadcaster's value, the id of the broadcaster's page. */
    class Channel(val id: String, val title: String, val series: List<Series>, val provider: String)

    class Programme(val channel: Channel, val video: Video, val startAt: LocalDateTime, val endAt: LocalDateTime)

    class Session(val accountId: String, var profileId: String?, val refreshToken: String)

    class DeviceGrant(val deviceCode: String, val userCode: String, val expiresAt: Long, var accountId: String? = null)

    private val gson = Gson()
    /** The service's zone: the schedule's times carry no offset and are its wall-clock times, whatever this machine's zone. */
    val zone: ZoneId = ZoneId.of("Europe/Amsterdam")
    /** Times without an offset, for the fields the programs read in the service's zone; a time they read as a ZonedDateTime (a content tile's broadcastAt) goes out with its offset. */
    private val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val lock = Any()

    val accounts = mutableListOf<Account>()
    val profiles = mutableListOf<Profile>()
    val series = mutableListOf<Series>()
    val channels = mutableListOf<Channel>()
    /** Videos the service has the player ask the PIN for (parental control), by id. */
    val pinProtected = mutableSetOf<String>()
    /** Channels (ids) whose programmes play live only: their streams may not restart. */
    val liveOnly = mutableSetOf<String>()
    /** Channels of the extra channel package, by id: the guide's programmes on them lack that feature. */
    val extraChannels = mutableSetOf<String>()
    /** Series whose videos the account's subscription lacks a feature for (ExtraChannelPackage1, WatchInAdvance), by id: their details name it. */
    val lockedSeries = mutableMapOf<String, String>()
    /** Feature flags the service has off (every other asked flag is on). */
    val flagsOff = mutableSetOf("bitmovin_analytics", "conviva_analytics", "one_trust_consent")
    /** Subtitle languages (code -> name) a video's stream comes with, by video id. */
    val subtitled = mutableMapOf<String, Map<String, String>>()
    private val sessions = mutableMapOf<String, Session>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val deviceGrants = mutableListOf<DeviceGrant>()
    /** Device id -> the access token last granted on that device; playback reports come by device. */
    private val deviceSessions = mutableMapOf<String, String>()
    private val watchlists = mutableMapOf<String, MutableList<String>>()
    private val trackedSeries = mutableMapOf<String, MutableList<String>>()
    private val progress = mutableMapOf<String, MutableMap<String, Int>>()
    private val lastViewed = mutableMapOf<String, MutableList<String>>()
    private var server: HttpServer? = null

    /** Profile limit of an account, as the add-profile screen reports it. */
    val maxProfiles = 5

    /** Set to put the service in maintenance with this message; null when it runs. */
    @Volatile
    var maintenanceMessage: String? = null

    /** The app's newest build at the service: a start of an older build is offered the update. */
    @Volatile
    var newestAppVersion = 0

    /** Set to have the service answer the app configuration with a server error. */
    @Volatile
    var appConfigFails = false

    /** Set to hold back every answer until it is counted down (a minute at most), as a slow network does. */
    @Volatile
    var holdAnswers: CountDownLatch? = null

    /** What's new in the app (tvstart): the pages shown once after sign-in, newest last. */
    val whatsNew = mutableListOf(
        mapOf("id" to "wn1", "image" to "https://img.streaming.example/whatsnew/wn1.png", "title" to "Verder kijken", "description" to "Ga verder waar je gebleven was.", "buttonText" to "Volgende"),
        mapOf("id" to "wn2", "image" to "https://img.streaming.example/whatsnew/wn2.png", "title" to "Tv-modus", "description" to "Start direct live tv bij het openen.", "buttonText" to "Aan de slag"),
    )

    init {
        accounts += Account("a1", "kijker@example.com", "geheim123", "Kijker", "1234", true, true)
        profiles += Profile("p1", "a1", "Kijker", "Adult", "#E64A19", "2026-01-01T10:00:00", "2026-01-01T10:00:00")
        profiles += Profile("p2", "a1", "Kids", "ChildYoung", "#1976D2", "2026-01-01T10:05:00", "2026-01-01T10:05:00")
        val start = LocalDate.now(zone).minusDays(14).atTime(20, 0)
        listOf(
            Triple("Het Polderhuis", listOf("Drama"), 3),
            Triple("Koken met Karel", listOf("Koken", "Lifestyle"), 2),
            Triple("De Noordzee", listOf("Documentaire", "Natuur"), 1),
            Triple("Stadsdetectives", listOf("Misdaad", "Drama"), 2),
        ).forEachIndexed { s, (title, genres, seasonCount) ->
            val seriesId = "s${s + 1}"
            val seasons = (1..seasonCount).map { n ->
                val seasonId = "$seriesId-season$n"
                Season(seasonId, "Seizoen $n", (1..6).map { e ->
                    Video("$seasonId-e$e", seriesId, seasonId, e, "$title, aflevering $e", 1500 + 300 * s, start.plusDays((n - 1) * 7L + e).plusMinutes(30L * s))
                })
            }
            series += Series(seriesId, title, "$title: ${genres.joinToString(", ").lowercase()} in ${seasonCount} seizoen(en).", genres, 2020 + s, seasons)
        }
        channels += Channel("c1", "Norvovo 1", listOf(series[0], series[3]), "npo")
        channels += Channel("c2", "Norvovo 2", listOf(series[1], series[2]), "rtl")
    }

    /** Starts on loopback and returns the base URL to pass as -Dnorvovo.api. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.createContext("/media/") { exchange -> manifest(exchange) }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}"
    }

    fun stop() {
        server?.stop(0)
    }

    private class Reply(val status: Int, val body: Any?)

    private class Request(val method: String, val path: List<String>, val query: Map<String, List<String>>, val headers: Map<String, String>, val body: String) {
        fun q(name: String) = query[name]?.firstOrNull()
        fun form(): Map<String, String> = parse(body).mapValues { it.value.first() }
    }

    private fun handle(exchange: HttpExchange) {
        holdAnswers?.await(1, TimeUnit.MINUTES)
        val reply = try {
            val uri = exchange.requestURI
            val path = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
                .let { if (it.firstOrNull()?.matches(Regex("v\\d+")) == true) it.drop(1) else it }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(lock) { route(Request(exchange.requestMethod, path, parse(uri.rawQuery), headers, body)) }
        } catch (e: Exception) {
            Reply(400, mapOf("errors" to listOf(e.message ?: e.javaClass.simpleName), "success" to false))
        }
        val bytes = reply.body?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun route(r: Request): Reply {
        val p = r.path
        // Calls that need no sign-in.
        when {
            p == listOf("currenttime") -> return Reply(200, Instant.now().toEpochMilli().toDouble())
            p == listOf("appconfig") -> return if (appConfigFails) Reply(500, null) else appConfig(r)
            p == listOf("features") -> return features(r)
            p == listOf("connect", "token") && r.method == "POST" -> return token(r.form()).also { reply ->
                // The device a grant was asked from plays on that grant's account and profile.
                val access = (reply.body as? Map<*, *>)?.get("access_token") as? String
                r.headers["norvovo-deviceid"]?.takeIf { it.isNotEmpty() && access != null }?.let { deviceSessions[it] = access!! }
            }
            p == listOf("connect", "deviceauthorization") && r.method == "POST" -> return deviceAuthorization()
            p == listOf("account", "password", "reset") && r.method == "POST" -> return passwordReset(r.form()["email"])
            p == listOf("maintenance") -> return Reply(200, mapOf("HashCode" to maintenanceMessage.orEmpty().hashCode().toString(16), "IsInMaintenanceMode" to (maintenanceMessage != null), "MaintenanceMessage" to maintenanceMessage.orEmpty()))
            // The pages' rows, the guide and the catalogue search are public.
            p.firstOrNull() == "placements" && p.size in 2..3 -> return placement(p[1], child = p.getOrNull(2) == "child", screen = r.q("screen"))
            p == listOf("search") && r.query.containsKey("contentTypes") -> return contentSearch(r)
            p == listOf("search", "suggestions") -> return suggestions(r)
            p == listOf("epg", "channels") -> return Reply(200, mapOf("channels" to channels.map { tile(channelEntity(it)) }))
            p == listOf("epg", "locations") -> return r.q("epgId")?.let { locationsAround(it) } ?: epgLocations(r)
            p == listOf("epg", "now") -> return epgNow(r) // tvguide block
            p == listOf("stream", "handshake") -> return streamHandshake(r)
            p.size == 2 && p[0] == "contents" -> return contentDetail(p[1], r.q("channelId")) // tvplayer block
            // Placements v2 asked without an authorization (no one signed in): the pages as they are to anyone, with no one's watchlist.
            r.headers["authorization"] == null && (p.size == 2 && p[0] in setOf("pages", "components") || p.firstOrNull() in setOf("tiles", "filters")) -> return placementsV2(r, owner = "")
        }
        val session = r.headers["authorization"]?.removePrefix("Bearer ")?.let { sessions[it] }
            ?: r.headers["norvovo-deviceid"]?.takeIf { p == listOf("progress") || p == listOf("heartbeat", "epg") }?.let { deviceSessions[it] }?.let { sessions[it] }
            ?: return Reply(401, mapOf("error" to "invalid_token", "error_description" to "Not signed in"))
        val account = accounts.first { it.id == session.accountId }
        val owner = session.profileId ?: account.id
        val offset = r.q("offset")?.toInt() ?: 0
        val limit = r.q("limit")?.toInt() ?: Int.MAX_VALUE
        fun <T> page(items: List<T>) = items.drop(offset).take(limit)
        return when {
            p == listOf("connect", "userinfo") -> Reply(200, userInfo(account, session))
            p == listOf("whatsnew") -> Reply(200, mapOf("data" to whatsNew))
            p == listOf("device", "approve") && r.method == "POST" -> approveDevice(r.form()["user_code"], account)
            p == listOf("customer") -> Reply(200, mapOf("FirstName" to account.firstName, "Email" to account.email, "GeldigAbonnement" to account.hasSubscription, "Id" to account.id, "HasPin" to account.pin.isNotEmpty(), "CustomerNumber" to 1000L + accounts.indexOf(account), "UserId" to 5000L + accounts.indexOf(account), "IsMinimalTermsAccepted" to account.termsAccepted, "RequiresDeviceAdvertisementId" to false))
            p == listOf("customer", "terms", "accept") -> { account.termsAccepted = true; Reply(204, null) }
            p == listOf("pin", "validate") -> if (gson.fromJson(r.body, JsonObject::class.java)?.get("pinCode")?.asString == account.pin) Reply(204, null) else Reply(400, mapOf("errors" to listOf("Wrong PIN"), "success" to false))
            p == listOf("user", "init") -> Reply(200, mapOf("watchList" to watchlist(owner), "trackedSeriesIds" to tracked(owner), "progress" to mapOf("vod" to progressOf(owner).mapValues { progressItem(it.key, it.value) }, "epg" to emptyMap<String, Any>())))
            p.firstOrNull() == "profiles" -> profilesCall(r, account)
            p.firstOrNull() == "notifications" -> notificationsCall(p, r, account)
            p.firstOrNull() == "series" -> seriesCall(r, owner, ::page)
            p == listOf("watchlist") -> Reply(200, page(watchlist(owner).mapNotNull { id -> video(id)?.let { videoTile(it) } ?: findSeries(id)?.let { seriesAsVideoTile(it) } }))
            p.size == 2 && p[0] == "watchlist" && r.method == "POST" -> { if (p[1] !in watchlist(owner) && (video(p[1]) != null || findSeries(p[1]) != null)) watchlist(owner).add(0, p[1]); ok(p[1] in watchlist(owner), "Unknown content ${p[1]}") }
            p.size == 2 && p[0] == "watchlist" && r.method == "DELETE" -> ok(watchlist(owner).remove(p[1]), "Not on the watchlist: ${p[1]}")
            p == listOf("continuewatching") -> Reply(200, page(progressOf(owner).filter { (id, s) -> s < (video(id)?.durationSeconds ?: 0) * 95 / 100 }.keys.reversed().mapNotNull { video(it) }.map { videoTile(it) }))
            p.size == 2 && p[0] == "continuewatching" && r.method == "DELETE" -> ok(progressOf(owner).remove(p[1]) != null, "Not in continue watching: ${p[1]}")
            p == listOf("lastviewed") -> Reply(200, page(lastViewedOf(owner).mapNotNull { video(it) }.map { videoTile(it) }))
            p.size == 2 && p[0] == "lastviewed" && r.method == "DELETE" -> ok(lastViewedOf(owner).remove(p[1]), "Not in last viewed: ${p[1]}")
            p == listOf("trackedseries", "newepisodes") -> Reply(200, page(tracked(owner).mapNotNull { findSeries(it) }.flatMap { s -> s.seasons.flatMap { it.videos } }.filter { it.broadcastedAt.isAfter(LocalDateTime.now(zone).minusDays(7)) && it.broadcastedAt.isBefore(LocalDateTime.now(zone)) }.sortedByDescending { it.broadcastedAt }.map { videoTile(it) }))
            // The tracked series themselves, oldest first (tvlists block: seriesdata.TrackedSeriesApi).
            p == listOf("trackedseries") -> Reply(200, page(tracked(owner).mapNotNull { findSeries(it) }.map { seriesTile(it) }))
            // The editorial row: the latest broadcast episode of every series, the latest first, as content with its airing and availability.
            p == listOf("editorial") -> Reply(200, mapOf("data" to series.mapNotNull { s -> s.seasons.flatMap { it.videos }.filter { it.broadcastedAt.isBefore(LocalDateTime.now(zone)) }.maxByOrNull { it.broadcastedAt }?.let { s to it } }
                .sortedByDescending { it.second.broadcastedAt }.map { (s, v) ->
                tile(mapOf("id" to v.id, "type" to "Video", "title" to v.title, "subtitle" to s.title, "image" to image(v.id), "logo" to logo(channelOf(s).id),
                    "startDate" to iso.format(v.broadcastedAt), "endDate" to iso.format(v.broadcastedAt.plusSeconds(v.durationSeconds.toLong())),
                    "availableFrom" to iso.format(v.broadcastedAt), "availableUntil" to iso.format(v.broadcastedAt.plusDays(365))))
            }.drop((r.q("page") ?: "0").toInt() * (r.q("size") ?: "1000").toInt()).take((r.q("size") ?: "1000").toInt())))
            p.size == 2 && p[0] == "trackedseries" && r.method == "POST" -> { if (findSeries(p[1]) != null && p[1] !in tracked(owner)) tracked(owner).add(p[1]); ok(p[1] in tracked(owner), "Unknown series ${p[1]}") }
            p.size == 2 && p[0] == "trackedseries" && r.method == "DELETE" -> ok(tracked(owner).remove(p[1]), "Series not tracked: ${p[1]}")
            p == listOf("playnext", "vod", p.getOrNull(2)) -> playNextVod(p[2])
            p == listOf("playnext", "epg") -> playNextEpg(r.q("channel"), r.q("playerStreamEndTime"))
            p.size == 3 && p[0] == "channels" && p[2] == "series" -> channels.firstOrNull { it.id == p[1] }
                ?.let { c -> Reply(200, c.series.drop((r.q("page") ?: "0").toInt() * (r.q("size") ?: "1000").toInt()).take((r.q("size") ?: "1000").toInt()).map { seriesTile(it) }) }
                ?: Reply(404, mapOf("errors" to listOf("Unknown channel ${p[1]}"), "success" to false))
            p == listOf("search", "series") || p == listOf("search", "videos") -> search(p[1], r)
            p == listOf("heartbeat") -> heartbeat(r.body, owner)
            p == listOf("progress") && r.method == "POST" -> progress(r.q("contentId").orEmpty(), r.q("progressSeconds")?.toIntOrNull(), owner)
            p == listOf("heartbeat", "epg") && r.method == "POST" -> epgHeartbeat(r.q("channelId"), r.q("contentId"), r.q("timestamp")?.toLongOrNull(), owner)
            p.size == 3 && p[0] == "contents" && p[2] == "chapters" -> chapters(p[1])
            // The upsell screens' feature-mail request (tvhome block, see featureMails below).
            p == listOf("customer", "featuremail") && r.method == "POST" -> featureMail(r.q("feature"), account)
            // Placements v2 (data2 block, see placementsV2 below).
            p.size == 2 && p[0] in setOf("pages", "components") || p.firstOrNull() in setOf("tiles", "filters") -> placementsV2(r, owner)
            else -> Reply(404, mapOf("errors" to listOf("No endpoint ${r.method} /${p.joinToString("/")}"), "success" to false))
        }
    }

    /** Feature-mail requests by account e-mail, in order: the info mail the service would send about a package. */
    val featureMails = mutableListOf<Pair<String, String>>()

    private fun featureMail(feature: String?, account: Account): Reply =
        if (feature.isNullOrEmpty()) Reply(400, mapOf("errors" to listOf("No feature"), "success" to false))
        else { featureMails += account.email to feature; Reply(204, null) }

    private fun ok(done: Boolean, error: String) =
        if (done) Reply(200, mapOf("errors" to emptyList<String>(), "success" to true)) else Reply(404, mapOf("errors" to listOf(error), "success" to false))

    private fun watchlist(owner: String) = watchlists.getOrPut(owner) { mutableListOf() }
    private fun tracked(owner: String) = trackedSeries.getOrPut(owner) { mutableListOf() }
    private fun progressOf(owner: String) = progress.getOrPut(owner) { linkedMapOf() }
    private fun lastViewedOf(owner: String) = lastViewed.getOrPut(owner) { mutableListOf() }
    private fun findSeries(id: String) = series.firstOrNull { it.id == id }
    private fun video(id: String) = series.asSequence().flatMap { it.seasons }.flatMap { it.videos }.firstOrNull { it.id == id }
    private fun progressItem(id: String, seconds: Int): Map<String, Any?> {
        val duration = video(id)?.durationSeconds ?: 0
        return mapOf("progress" to seconds, "duration" to duration, "isFullyWatched" to (seconds >= duration * 95 / 100))
    }

    private fun image(id: String) = mapOf("portraitUrl" to "https://images.streaming.example/$id/portrait.jpg", "landscapeUrl" to "https://images.streaming.example/$id/landscape.jpg")
    private fun logo(id: String) = mapOf("normalUrl" to "https://images.streaming.example/$id/logo.png", "darkUrl" to "https://images.streaming.example/$id/logo-dark.png", "flatUrl" to "https://images.streaming.example/$id/logo-flat.png")
    private fun channelOf(s: Series) = channels.first { s in it.series }

    private fun videoTile(v: Video): Map<String, Any?> {
        val s = findSeries(v.seriesId)!!
        val season = s.seasons.indexOfFirst { it.id == v.seasonId } + 1
        return mapOf(
            "id" to v.id, "type" to "Vod", "title" to v.title, "subtitle" to s.title, "description" to "${s.description} Aflevering ${v.episode}.",
            "formattedEpisodeNumbering" to "S$season:A${v.episode}", "formattedDate" to v.broadcastedAt.toLocalDate().toString(),
            "formattedTime" to v.broadcastedAt.toLocalTime().toString(), "formattedDuration" to "${v.durationSeconds / 60} min",
            "availableFrom" to iso.format(v.broadcastedAt), "availableUntil" to iso.format(v.broadcastedAt.plusDays(365)), "broadcastedAt" to iso.format(v.broadcastedAt),
            "image" to image(v.id), "logo" to logo(channelOf(s).id), "tags" to s.genres, "seriesId" to s.id,
        )
    }

    private fun seriesAsVideoTile(s: Series) = mapOf("id" to s.id, "type" to "Series", "title" to s.title, "description" to s.description, "image" to image(s.id), "logo" to logo(channelOf(s).id), "tags" to s.genres, "seriesId" to s.id)

    private fun seriesTile(s: Series) = mapOf("id" to s.id, "title" to s.title, "description" to s.description, "image" to image(s.id), "logo" to logo(channelOf(s).id), "genres" to s.genres,
        "totalEpisodeCount" to s.seasons.sumOf { it.videos.size })

    private fun seriesCall(r: Request, owner: String, page: (List<Map<String, Any?>>) -> List<Map<String, Any?>>): Reply {
        val p = r.path
        if (p.size == 3 && p[1] == "surroundingepisodes") {
            val v = video(p[2]) ?: return Reply(404, mapOf("errors" to listOf("Unknown content ${p[2]}"), "success" to false))
            val s = findSeries(v.seriesId)!!
            val episodes = if (r.q("currentSeasonOnly") == "true") s.seasons.first { it.id == v.seasonId }.videos else s.seasons.flatMap { it.videos }
            val at = episodes.indexOf(v)
            val before = r.q("maxEpisodesBefore")?.toInt() ?: at
            val after = r.q("maxEpisodesAfter")?.toInt() ?: episodes.size
            return Reply(200, episodes.subList(maxOf(0, at - before), minOf(episodes.size, at + after + 1)).map { videoTile(it) })
        }
        val s = findSeries(p.getOrNull(1).orEmpty()) ?: return Reply(404, mapOf("missingSubscriptionFeature" to null, "content" to null))
        val watched = progressOf(owner)
        val all = s.seasons.flatMap { it.videos }
        // The episode to play: the first one not watched to the end, else the first.
        val next = all.firstOrNull { (watched[it.id] ?: 0) < it.durationSeconds * 95 / 100 } ?: all.first()
        return when (p.getOrNull(2)) {
            null -> Reply(200, mapOf("missingSubscriptionFeature" to lockedSeries[s.id], "content" to mapOf(
                "id" to s.id, "title" to s.title, "description" to s.description, "image" to image(s.id), "logo" to logo(s.id), "genres" to s.genres,
                "startYear" to s.startYear, "isSeasonSelectorEnabled" to (s.seasons.size > 1),
                "seasons" to s.seasons.map { mapOf("id" to it.id, "title" to it.title, "episodeCount" to it.videos.size) },
                "currentSeasonId" to next.seasonId, "broadcasters" to listOf(mapOf("name" to channelOf(s).title, "logo" to logo(channelOf(s).id))),
            )))
            "play" -> Reply(200, mapOf(
                "contentId" to next.id, "formattedEpisodeNumbering" to videoTile(next)["formattedEpisodeNumbering"], "title" to next.title, "description" to s.description,
                "genres" to s.genres, "nicam" to null, "formattedAvailabilityWindow" to "Nog 365 dagen beschikbaar", "progressInSeconds" to (watched[next.id] ?: 0),
                "durationInSeconds" to next.durationSeconds, "playButtonState" to when { watched.containsKey(next.id) -> "Continue"; next == all.first() -> "Initial"; else -> "NextEpisode" },
            ))
            "episodes" -> Reply(200, page(s.seasons.filter { r.q("seasonId") == null || it.id == r.q("seasonId") }.flatMap { it.videos }.map { videoTile(it) }))
            else -> Reply(404, mapOf("errors" to listOf("No endpoint /${p.joinToString("/")}"), "success" to false))
        }
    }

    private fun appConfig(r: Request): Reply {
        val minimalBuildNumber = 1
        val appVersion = r.q("appversion")?.toIntOrNull() ?: 0
        return Reply(200, mapOf(
            "updateUrl" to "https://www.streaming.example/app", "updateText" to "Er is een nieuwe versie van de app.", "isAppBlocked" to false, "appBlockedReason" to "",
            "heartbeatInterval" to 90, "cdnBaseUrl" to "https://images.streaming.example/", "liveStreamRestartStartPadding" to 180, "liveStreamRestartEndPadding" to 0,
            "liveStreamReplayStartPadding" to 180, "liveStreamReplayEndPadding" to 300, "liveInactivityTimeout" to 25200, "liveStreamReplayMinimumSeekSize" to 780,
            "epgCacheTime" to 300, "epgLiveRefreshRate" to 30, "defaultLiveSortType" to "", "linkLoginStatusRefreshRate" to 5, "userDataTimeToLive" to 3600,
            "contentProviderFlatLogoUrl" to "", "nicamIconUrl" to "https://cdn.streaming.example/static/assets/nicam/", "isUpdateRequired" to (appVersion < minimalBuildNumber),
            "minimalBuildNumber" to minimalBuildNumber, "profileInactivityWindowInSeconds" to 259200, "currentAppVersionFromService" to maxOf(appVersion, minimalBuildNumber, newestAppVersion),
            "epgDateRangePastDays" to 7, "epgDateRangeFutureDays" to 7, "lowLatencyExplanation" to null,
        ))
    }

    /** Every asked flag is known and on, except those in [flagsOff] (the analytics and consent SDKs). */
    private fun features(r: Request): Reply {
        val off = flagsOff
        return Reply(200, mapOf("features" to r.query["id"].orEmpty().map { id ->
            mapOf("id" to id, "enabled" to (id !in off), "variant" to if (id in off) "off" else "on", "data" to emptyMap<String, Any>())
        }))
    }

    private fun grant(accountId: String, profileId: String?): Reply {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        sessions[access] = Session(accountId, profileId, refresh)
        refreshTokens[refresh] = access
        return Reply(200, mapOf("access_token" to access, "expires_in" to 3600L, "token_type" to "Bearer", "refresh_token" to refresh, "scope" to if (profileId == null) "account" else "profile"))
    }

    private fun grantError(error: String, description: String) = Reply(400, mapOf("error" to error, "error_description" to description))

    private fun token(form: Map<String, String>): Reply = when (form["grant_type"]) {
        "password" -> accounts.firstOrNull { it.email.equals(form["username"], true) && it.password == form["password"] }
            ?.let { grant(it.id, null) } ?: grantError("invalid_grant", "invalid_username_or_password")
        "urn:ietf:params:oauth:grant-type:device_code" -> deviceGrants.firstOrNull { it.deviceCode == form["device_code"] }.let { g ->
            when {
                g == null -> grantError("invalid_grant", "Unknown device code")
                System.currentTimeMillis() > g.expiresAt -> grantError("expired_token", "The device code has expired")
                g.accountId == null -> grantError("authorization_pending", "The code has not been entered yet")
                else -> { deviceGrants.remove(g); grant(g.accountId!!, null) }
            }
        }
        "refresh_token" -> refreshTokens.remove(form["refresh_token"].orEmpty())?.let { old -> sessions.remove(old)?.let { grant(it.accountId, it.profileId) } }
            ?: grantError("invalid_grant", "Unknown refresh token")
        "profile" -> sessions[form["token"].orEmpty()]?.let { s -> profiles.firstOrNull { it.id == form["profile_id"] && it.accountId == s.accountId }?.let { grant(s.accountId, it.id) } }
            ?: grantError("invalid_grant", "Unknown profile or session")
        else -> grantError("unsupported_grant_type", "Unsupported grant type ${form["grant_type"]}")
    }

    private fun deviceAuthorization(): Reply {
        val g = DeviceGrant(UUID.randomUUID().toString(), (1..8).map { "BCDFGHJKLMNPQRSTVWXZ".random() }.joinToString(""), System.currentTimeMillis() + 600_000)
        deviceGrants += g
        return Reply(200, mapOf("device_code" to g.deviceCode, "user_code" to g.userCode, "verification_uri" to "https://www.streaming.example/koppel", "expires_in" to 600, "interval" to 5))
    }

    /** What the website does when a signed-in user types the code shown on the TV. */
    private fun approveDevice(userCode: String?, account: Account): Reply {
        val g = deviceGrants.firstOrNull { it.userCode.equals(userCode, true) } ?: return ok(false, "Unknown code $userCode")
        g.accountId = account.id
        return ok(true, "")
    }

    private fun userInfo(account: Account, session: Session): Map<String, Any?> {
        val profile = profiles.firstOrNull { it.id == session.profileId }
        return mapOf("name" to (profile?.displayName ?: account.firstName), "profileColor" to profile?.color, "profileId" to profile?.id, "profileType" to profile?.type, "sub" to account.id)
    }

    private fun profileEntity(p: Profile) = mapOf("id" to p.id, "userId" to p.accountId, "displayName" to p.displayName, "type" to p.type, "color" to p.color.removePrefix("#"), "createdOn" to p.createdOn, "modifiedOn" to p.modifiedOn)

    private fun profilesCall(r: Request, account: Account): Reply {
        val own = profiles.filter { it.accountId == account.id }
        val id = r.path.getOrNull(1)
        val body = r.body.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, JsonObject::class.java) }
        val now = iso.format(LocalDateTime.now(zone))
        val blankName = Reply(400, mapOf("errors" to listOf(mapOf("code" to "InvalidName", "type" to "DisplayNameTooShort", "message" to "Name empty"))))
        return when {
            id == null && r.method == "GET" -> Reply(200, own.map { profileEntity(it) })
            id == null && r.method == "POST" -> {
                val name = body?.get("displayName")?.asString?.trim().orEmpty()
                when {
                    own.size >= maxProfiles -> Reply(400, mapOf("errors" to listOf(mapOf("code" to "MaxProfilesReached", "type" to "ProfileLimitReached", "message" to "At most $maxProfiles profiles"))))
                    name.isEmpty() -> blankName
                    own.any { it.displayName.equals(name, true) } -> Reply(400, mapOf("errors" to listOf(mapOf("code" to "InvalidName", "type" to "GeneralError", "message" to "Name in use"))))
                    else -> Profile(UUID.randomUUID().toString(), account.id, name, body?.get("type")?.asString ?: "Adult", listOf("#E64A19", "#1976D2", "#388E3C", "#FBC02D", "#7B1FA2")[own.size % 5], now, now)
                        .also { profiles += it }.let { Reply(201, profileEntity(it)) }
                }
            }
            else -> {
                val profile = own.firstOrNull { it.id == id } ?: return Reply(404, mapOf("errors" to listOf(mapOf("code" to "NotFound", "message" to "Unknown profile $id"))))
                when (r.method) {
                    "DELETE" -> { profiles.remove(profile); sessions.values.removeAll { it.profileId == profile.id }; Reply(204, null) }
                    "PUT", "PATCH" -> if (body?.get("displayName")?.asString?.isBlank() == true) blankName else { body?.get("displayName")?.asString?.let { profile.displayName = it }; body?.get("type")?.asString?.let { profile.type = it }; profile.modifiedOn = now; Reply(200, profileEntity(profile)) }
                    else -> Reply(200, profileEntity(profile))
                }
            }
        }
    }

    private fun channelEntity(c: Channel) = mapOf("id" to c.id, "title" to c.title, "logo" to logo(c.id), "tags" to emptyList<String>(), "isLiveOnly" to false, "hasLowLatency" to false)

    /** A channel's day: from 06:00 its series' episodes follow each other, round the clock to 06:00 next day. */
    fun schedule(channel: Channel, day: LocalDate): List<Programme> {
        val episodes = channel.series.flatMap { s -> s.seasons.flatMap { it.videos } }
        var at = day.atTime(6, 0)
        var i = (day.toEpochDay() % episodes.size).toInt()
        val end = day.plusDays(1).atTime(6, 0)
        val out = mutableListOf<Programme>()
        while (at.isBefore(end)) {
            val v = episodes[i++ % episodes.size]
            val slot = ((v.durationSeconds + 899) / 900) * 15L
            out += Programme(channel, v, at, at.plusMinutes(slot))
            at = at.plusMinutes(slot)
        }
        return out
    }

    private fun locationEntity(pr: Programme): Map<String, Any?> {
        val now = LocalDateTime.now(zone)
        return mapOf(
            "assetId" to "${pr.channel.id}-${iso.format(pr.startAt)}", "contentItemId" to pr.video.id, "title" to pr.video.title,
            "startAt" to iso.format(pr.startAt), "endAt" to iso.format(pr.endAt), "image" to image(pr.video.id), "tags" to findSeries(pr.video.seriesId)!!.genres,
            "isReplayAllowed" to pr.endAt.isBefore(now), "isRestartAllowed" to (!pr.startAt.isAfter(now)), "isVodReplaceable" to pr.endAt.isBefore(now),
        )
    }

    /**
     * A page's rows, typed as the TV client's placement mapper reads them: personal rows (live
     * channels, continue watching, watchlist, new episodes of tracked series) and one row of series
     * per channel. A child profile gets the channel rows only; a screen (a
     * channel id) gets that channel's row only.
     */
    private fun placement(id: String, child: Boolean, screen: String?): Reply {
        fun row(type: String, rowId: String, title: String, model: String, url: String) =
            mapOf("type" to type, "id" to "$id-$rowId", "analytics" to listOf(mapOf("name" to "row", "id" to rowId, "value" to title)), "parameters" to mapOf("title" to title, "model" to model, "url" to url), "providers" to emptyList<Any>())
        val personal = listOf(
            row("PersonalizedProgramLocationsLive", "live", "Nu live", "VideoTile", "epg/now"),
            row("ContinueWatching", "continuewatching", "Verder kijken", "VideoTile", "continuewatching"),
            row("WatchList", "watchlist", "Mijn lijst", "VideoTile", "watchlist"),
            row("NewInTrackedSeries", "newepisodes", "Nieuwe afleveringen", "VideoTile", "trackedseries/newepisodes"),
            row("TrackedSeries", "trackedseries", "Mijn series", "SeriesTile", "trackedseries"),
            row("EditorialPersonalized", "editorial", "Uitgelicht", "SeriesTile", "editorial"),
            row("ContentProviders", "providers", "Zenders", "SeriesTile", "") + ("providers" to channels.distinctBy { it.provider }.map { c ->
                mapOf("id" to "$id-${c.provider}", "contentProvider" to c.provider.replaceFirstChar(Char::uppercase), "name" to c.provider.uppercase(), "logo" to mapOf("png" to logo(c.id)["normalUrl"]))
            }),
        )
        // A broadcaster's page (its name as the id) holds its own channels' rows.
        val page = channels.filter { it.provider.equals(id, ignoreCase = true) }
        val channelRows = channels.filter { (screen == null || it.id == screen) && (page.isEmpty() || it in page) }.map { row("SeriesListPersonalized", it.id, it.title, "SeriesTile", "channels/${it.id}/series") }
        return Reply(200, mapOf("components" to if (child || screen != null || page.isNotEmpty()) channelRows else personal + channelRows))
    }

    private fun tile(content: Map<String, Any?>) = mapOf("content" to content, "missingSubscriptionFeature" to null, "analytics" to null)

    /** The programme with this asset id, the two before it and the one after it on its channel (the guide detail reads them so). */
    private fun locationsAround(epgId: String): Reply {
        val (all, i) = programmeAt(epgId) ?: return Reply(404, mapOf("errors" to listOf("Unknown programme $epgId"), "success" to false))
        return Reply(200, mapOf("channel" to tile(channelEntity(all[i].channel)), "programLocations" to all.subList(i - 2, i + 2).map { tile(locationEntity(it)) }))
    }

    /** The programme with this asset id (its channel's id and its start) among its channel's programmes of three days, and its index there. */
    private fun programmeAt(epgId: String): Pair<List<Programme>, Int>? {
        val channel = channels.firstOrNull { epgId.startsWith(it.id + "-") }
        val start = channel?.let { runCatching { LocalDateTime.parse(epgId.removePrefix(it.id + "-"), iso) }.getOrNull() } ?: return null
        val day = if (start.hour < 6) start.toLocalDate().minusDays(1) else start.toLocalDate()
        val all = schedule(channel, day.minusDays(1)) + schedule(channel, day) + schedule(channel, day.plusDays(1))
        return all.indexOfFirst { it.startAt == start }.takeIf { it >= 0 }?.let { all to it }
    }

    private fun epgLocations(r: Request): Reply {
        val day = r.q("date")?.let { LocalDate.parse(it) } ?: LocalDate.now(zone)
        val ids = r.query["channelIds"]?.flatMap { it.split(',') }?.toSet()
        return Reply(200, mapOf("data" to channels.filter { ids == null || it.id in ids }.map { c ->
            mapOf(
                "channel" to mapOf("content" to channelEntity(c), "missingSubscriptionFeature" to null, "analytics" to null),
                "programLocations" to schedule(c, day).map { mapOf("content" to locationEntity(it), "missingSubscriptionFeature" to "ExtraChannelPackage1".takeIf { c.id in extraChannels }, "analytics" to null) },
            )
        }))
    }

    /** tvguide block: each asked channel (all without channelIds) from the programme on air to the end of its broadcast day. */
    private fun epgNow(r: Request): Reply {
        val now = LocalDateTime.now(zone)
        val ids = r.query["channelIds"]?.flatMap { it.split(',') }?.toSet()
        return Reply(200, mapOf("data" to channels.filter { ids == null || it.id in ids }.map { c ->
            val programmes = (schedule(c, now.toLocalDate().minusDays(1)) + schedule(c, now.toLocalDate())).filter { it.endAt.isAfter(now) }
            mapOf("channel" to tile(channelEntity(c)), "programLocations" to programmes.map { tile(locationEntity(it)) })
        }))
    }

    private fun playNextVod(id: String): Reply {
        val v = video(id) ?: return Reply(404, mapOf("errors" to listOf("Unknown content $id"), "success" to false))
        val all = findSeries(v.seriesId)!!.seasons.flatMap { it.videos }
        val next = all.getOrNull(all.indexOf(v) + 1) ?: return Reply(204, null)
        return Reply(200, mapOf("id" to next.id, "title" to next.title, "formattedEpisodeNumbering" to videoTile(next)["formattedEpisodeNumbering"], "image" to image(next.id)))
    }

    private fun playNextEpg(channelId: String?, streamEndTime: String?): Reply {
        val channel = channels.firstOrNull { it.id == channelId } ?: return Reply(404, mapOf("errors" to listOf("Unknown channel $channelId"), "success" to false))
        val end = streamEndTime?.let { runCatching { LocalDateTime.parse(it.take(19), iso) }.getOrNull() ?: LocalDateTime.ofInstant(Instant.ofEpochSecond(it.toDouble().toLong()), zone) } ?: LocalDateTime.now(zone)
        val next = (schedule(channel, end.toLocalDate().minusDays(1)) + schedule(channel, end.toLocalDate())).first { !it.startAt.isBefore(end) }
        return Reply(200, mapOf("contentId" to next.video.id, "locationId" to "${channel.id}-${iso.format(next.startAt)}", "title" to next.video.title, "image" to image(next.video.id), "startTimeInSeconds" to next.startAt.atZone(zone).toEpochSecond(), "videoType" to "Epg"))
    }

    /** The first search's rows: series (title or genre) or videos (title) holding every word of the query, paged by from/size. */
    private fun search(kind: String, r: Request): Reply {
        val words = r.q("query").orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        fun hits(text: String) = words.isNotEmpty() && words.all { it in text.lowercase() }
        val found = if (kind == "series") series.filter { s -> hits(s.title + " " + s.genres.joinToString(" ")) }.map { seriesTile(it) }
            else series.flatMap { s -> s.seasons.flatMap { it.videos } }.filter { hits(it.title) }.map { videoTile(it) }
        return Reply(200, mapOf("data" to found.drop(r.q("from")?.toInt() ?: 0).take(r.q("size")?.toInt() ?: Int.MAX_VALUE).map { tile(it) }))
    }

    private fun contentTile(s: Series) = mapOf("id" to s.id, "type" to "Series", "contentProvider" to channelOf(s).id, "title" to s.title, "subtitle" to s.genres.joinToString(", "), "image" to image(s.id),
        "tags" to s.genres, "assetType" to "Series", "broadcastAt" to LocalDate.of(s.startYear, 1, 1).atStartOfDay(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), "seriesId" to s.id)

    /** Tiles of the asked content types whose title (or a series' genre) holds every word; sort "title" or "date", direction "Ascending" or "Descending". */
    private fun contentSearch(r: Request): Reply {
        val words = r.q("query").orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        fun hits(text: String) = words.isNotEmpty() && words.all { it in text.lowercase() }
        val types = r.query["contentTypes"].orEmpty().flatMap { it.split(',') }.toSet()
        var tiles = (if ("series" in types) series.filter { s -> hits(s.title + " " + s.genres.joinToString(" ")) }.map { contentTile(it) } else emptyList()) +
            (if ("episode" in types) series.flatMap { s -> s.seasons.flatMap { it.videos } }.filter { hits(it.title) }.map { episodeContent(it) } else emptyList())
        tiles = when (r.q("sort")) {
            "title" -> tiles.sortedBy { it["title"] as String }
            "date" -> tiles.sortedBy { it["broadcastAt"] as String }
            else -> tiles
        }
        // Relevance keeps the catalogue order, best match first, whatever the direction.
        if (r.q("sort") in setOf("title", "date") && r.q("direction") == "Descending") tiles = tiles.reversed()
        return Reply(200, mapOf("data" to tiles.map { tile(it) }))
    }

    /** Series whose title starts a word with what was typed, in catalogue order, paged by from/size. */
    private fun suggestions(r: Request): Reply {
        val typed = r.q("query").orEmpty().trim().lowercase()
        val found = series.filter { s -> typed.isNotEmpty() && s.title.lowercase().split(' ').any { it.startsWith(typed) } }
        return Reply(200, mapOf("data" to found.drop(r.q("from")?.toInt() ?: 0).take(r.q("size")?.toInt() ?: Int.MAX_VALUE).map { tile(contentTile(it)) }))
    }

    /** VOD heartbeat events carry the position in seconds; it becomes the watch progress of the content (EPG events carry a time of day and are not kept). */
    // Chapters (added for the player): a video's chapter marks, one at the start of every ten
    // minutes of its running time, named after the video.
    private fun chapters(contentId: String): Reply {
        val v = video(contentId) ?: return Reply(404, mapOf("errors" to listOf("Unknown content $contentId"), "success" to false))
        return Reply(200, mapOf("chapters" to (0 until v.durationSeconds step 600).mapIndexed { i, start ->
            mapOf("startTimeInSeconds" to start.toDouble(), "title" to "${v.title}, deel ${i + 1}")
        }))
    }

    private fun heartbeat(body: String, owner: String): Reply {
        val json = gson.fromJson(body, JsonObject::class.java)
        val contentId = json.getAsJsonObject("streamSessionData")?.get("contentId")?.asString
        json.getAsJsonArray("events")?.map { it.asJsonObject }?.lastOrNull { it.has("progress") && it.get("progress").isJsonPrimitive && it.get("progress").asJsonPrimitive.isNumber }?.let { event ->
            if (contentId != null && video(contentId) != null) {
                progressOf(owner).remove(contentId)
                progressOf(owner)[contentId] = event.get("progress").asDouble.toInt()
                lastViewedOf(owner).remove(contentId)
                lastViewedOf(owner).add(0, contentId)
            }
        }
        // A channel's heartbeat (its progress is a time of day, not kept) counts that channel's programme as last viewed.
        val channel = channels.firstOrNull { it.id == json.getAsJsonObject("streamSessionData")?.get("channel")?.asString }
        video(contentId.orEmpty())?.takeIf { v -> channel != null && channel.series.any { it.id == v.seriesId } }?.let { v ->
            lastViewedOf(owner).remove(v.id)
            lastViewedOf(owner).add(0, v.id)
        }
        return Reply(200, mapOf("interval" to 90))
    }

    /** A programme's watch progress in seconds; it shows in continue watching and last viewed. */
    private fun progress(contentId: String, seconds: Int?, owner: String): Reply {
        if (video(contentId) == null || seconds == null || seconds < 0) return Reply(400, mapOf("errors" to listOf("Unknown content or bad progress"), "success" to false))
        progressOf(owner).remove(contentId)
        progressOf(owner)[contentId] = seconds
        lastViewedOf(owner).remove(contentId)
        lastViewedOf(owner).add(0, contentId)
        return Reply(204, null)
    }

    /** A live heartbeat is accepted when the programme is on that channel at that moment (epoch millis); it counts as last viewed. */
    private fun epgHeartbeat(channelId: String?, contentId: String?, timestamp: Long?, owner: String): Reply {
        val channel = channels.firstOrNull { it.id == channelId }
        val at = timestamp?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), zone) }
        val day = at?.let { if (it.hour < 6) it.toLocalDate().minusDays(1) else it.toLocalDate() }
        val onAir = if (channel == null || at == null) null else schedule(channel, day!!).firstOrNull { !it.startAt.isAfter(at) && it.endAt.isAfter(at) }
        if (onAir == null || onAir.video.id != contentId) return Reply(400, mapOf("errors" to listOf("$contentId is not on $channelId then"), "success" to false))
        lastViewedOf(owner).remove(onAir.video.id)
        lastViewedOf(owner).add(0, onAir.video.id)
        return Reply(204, null)
    }

    // --- Password reset (the mobile password screen) ---

    /** The accounts a reset e-mail was sent to, by e-mail address, oldest first. */
    val passwordResetMails = mutableListOf<String>()

    /**
     * A well-formed address is always answered 204, so the answer tells nobody whether an account
     * exists; a mail goes out only to an address that has one.
     */
    private fun passwordReset(email: String?): Reply {
        val address = email?.trim().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(address)) {
            return Reply(400, mapOf("errors" to listOf(mapOf("code" to "InvalidEmail", "message" to "Not an e-mail address: $address"))))
        }
        accounts.firstOrNull { it.email.equals(address, true) }?.let { passwordResetMails += it.email }
        return Reply(204, null)
    }

    // --- Notifications inbox (the mobile profile tab's inbox) ---

    /**
     * One inbox message of an account; [deepLink] is what it opens, or, when it has none, its detail
     * page: [body], an image or a YouTube video, and a button ([buttonText], [buttonUrl]).
     */
    class InboxMessage(
        val id: String, val accountId: String, val title: String, val subtitle: String, val deepLink: String?, var isRead: Boolean = false,
        val body: String = "", val imageUrl: String = "", val videoId: String? = null, val buttonText: String? = null, val buttonUrl: String? = null,
    )

    val inbox = mutableListOf(
        InboxMessage("n1", "a1", "Nieuw seizoen", "Het tweede seizoen staat klaar", "https://www.streaming.example/series/s1"),
        InboxMessage("n2", "a1", "Welkom", "Fijn dat je er bent", "https://www.streaming.example/welkom"),
        InboxMessage(
            "n3", "a1", "Nu de trailer", "De nieuwe reeks in het kort", null,
            body = "Bekijk de trailer van de nieuwe reeks, vanaf vrijdag te zien.", videoId = "trailer-s2",
            buttonText = "Naar de reeks", buttonUrl = "https://www.streaming.example/series/s2",
        ),
    )

    /**
     * GET notifications: the account's messages, newest first; GET notifications/{id}: one of them with
     * its detail page; POST notifications/read: marks them all read.
     */
    private fun notificationsCall(p: List<String>, r: Request, account: Account): Reply {
        val own = inbox.filter { it.accountId == account.id }
        return when {
            p.size == 1 && r.method == "GET" -> Reply(200, own.asReversed().map { mapOf("id" to it.id, "title" to it.title, "subtitle" to it.subtitle, "isRead" to it.isRead, "deepLink" to it.deepLink) })
            p == listOf("notifications", "read") && r.method == "POST" -> { own.forEach { it.isRead = true }; Reply(204, null) }
            p.size == 2 && r.method == "GET" -> own.firstOrNull { it.id == p[1] }?.let {
                Reply(200, mapOf("id" to it.id, "title" to it.title, "subtitle" to it.subtitle, "isRead" to it.isRead, "deepLink" to it.deepLink,
                    "body" to it.body, "imageUrl" to it.imageUrl, "videoId" to it.videoId, "buttonText" to it.buttonText, "buttonUrl" to it.buttonUrl))
            } ?: Reply(404, mapOf("errors" to listOf(mapOf("code" to "NotFound", "message" to "No such message"))))
            else -> Reply(404, mapOf("errors" to listOf(mapOf("code" to "NotFound", "message" to "No such inbox call"))))
        }
    }

    companion object {
        private fun parse(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }.groupBy({ it.first }, { it.second })

        /** Runs the server alone: prints the URL to pass as -Dnorvovo.api and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(NorvovoServer(args.firstOrNull()?.toInt() ?: 8080).start())
        }
    }

    // ---- Placements v2 (data2): a page's components and the tiles and filters behind them, all
    // computed from the catalogue. A page is the home page or one channel's page (its id or its broadcaster's). Tile
    // lists are paged by offset/limit and sorted by "title" or "date" (sortDirection asc/desc).
    private fun placementsV2(r: Request, owner: String): Reply {
        val p = r.path
        val notFound = Reply(404, mapOf("errors" to listOf(mapOf("type" to "NotFound", "message" to "No ${p.joinToString("/")}")), "success" to false))
        return when {
            p[0] == "pages" -> pageComponents(p[1], owner)?.let { Reply(200, mapOf("components" to it)) } ?: notFound
            p[0] == "components" -> (listOf("home") + channels.map { it.id }).flatMap { pageComponents(it, owner).orEmpty() }.firstOrNull { it["id"] == p[1] }?.let { Reply(200, mapOf("component" to it)) } ?: notFound
            p == listOf("filters", "genres") -> Reply(200, mapOf("data" to series.flatMap { it.genres }.distinct().sorted().map { mapOf("id" to it.lowercase(), "type" to "genre", "name" to it) }))
            p == listOf("tiles", "genres") && r.method == "POST" -> {
                val genre = gson.fromJson(r.body, JsonObject::class.java)?.get("genre")?.asString
                tilePage(r, series.filter { s -> genre == null || s.genres.any { it.equals(genre, ignoreCase = true) } }.map { it to seriesContent(it) }, counted = false)
            }
            p == listOf("tiles", "live") -> tilePage(r, channels.map { it to liveContent(it) })
            p == listOf("tiles", "watchlist") -> tilePage(r, watchlist(owner).mapNotNull { id -> video(id)?.let { it to episodeContent(it) } ?: findSeries(id)?.let { it to seriesContent(it) } })
            // A channel's tiles; posted with a genre (its page's filters), only that genre's series.
            p.size == 3 && p[0] == "tiles" && p[1] == "channels" -> channels.firstOrNull { it.id == p[2] }?.let { c ->
                val genre = if (r.method == "POST") gson.fromJson(r.body, JsonObject::class.java)?.get("genre")?.asString else null
                tilePage(r, c.series.filter { s -> genre == null || s.genres.any { it.equals(genre, ignoreCase = true) } }.map { it to seriesContent(it) })
            } ?: notFound
            // A channel's airings of the past week that have ended, the latest first, each as its episode aired then.
            p.size == 4 && p[0] == "tiles" && p[1] == "channels" && p[3] == "replay" -> channels.firstOrNull { it.id == p[2] }?.let { c ->
                val now = LocalDateTime.now(zone)
                tilePage(r, (7 downTo 0).flatMap { schedule(c, now.toLocalDate().minusDays(it.toLong())) }.filter { it.endAt.isBefore(now) }.reversed()
                    .map { pr -> pr.video to episodeContent(pr.video) + ("broadcastAt" to pr.startAt.atZone(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) })
            } ?: notFound
            else -> notFound
        }
    }

    private fun pageComponents(pageId: String, owner: String): List<Map<String, Any?>>? {
        // A broadcaster's page (by its value, as the broadcasters strip hands it out) is its channel's page.
        // The search's explore page (its categories are the channels' pages) lists what the home page does.
        val shown = if (pageId == "home" || pageId == "search") channels else channels.filter { it.id == pageId || it.provider == pageId }.ifEmpty { return null }
        val sortOptions = listOf(mapOf("id" to "title", "name" to "A-Z", "direction" to "asc"), mapOf("id" to "date", "name" to "Nieuwste", "direction" to "desc"))
        val header = mapOf("type" to "Header", "id" to "header-$pageId", "title" to (mapOf("home" to "Home", "search" to "Zoeken")[pageId] ?: shown.first().title), "iconUrl" to shown.singleOrNull()?.let { logo(it.id)["normalUrl"] })
        val providers = mapOf("type" to "Placements", "id" to "providers", "title" to "Zenders", "items" to shown.map { mapOf("id" to it.provider, "title" to it.title, "iconUrl" to logo(it.id)["normalUrl"]) })
        val watchlistRow = mapOf("type" to "ItemTileList", "id" to "watchlist", "title" to "Mijn lijst", "layoutType" to "Card", "isExtended" to false, "url" to "tiles/watchlist?offset=0&limit=20")
            .takeIf { pageId == "home" && watchlist(owner).isNotEmpty() }
        val channelRows = shown.map { c -> mapOf("type" to "ItemTileList", "id" to "channel-${c.id}", "title" to c.title, "layoutType" to "Poster", "isExtended" to false, "url" to "tiles/channels/${c.id}?offset=0&limit=20", "sortOptions" to sortOptions) }
        // A channel's page has a row of its airings of the past week.
        val replayRow = shown.singleOrNull()?.takeIf { pageId != "home" && pageId != "search" }
            ?.let { c -> mapOf("type" to "ItemTileList", "id" to "replay-${c.id}", "title" to "Gemist", "layoutType" to "Card", "isExtended" to false, "url" to "tiles/channels/${c.id}/replay?offset=0&limit=20") }
        // The home page's live row: its variant says that its tiles are the channels on air.
        val liveRow = mapOf("type" to "ItemTileList", "id" to "live", "title" to "Nu live", "layoutType" to "Card", "variant" to "Live", "isExtended" to false, "url" to "tiles/live?offset=0&limit=20")
            .takeIf { pageId == "home" }
        // A channel's page filters its own series by genre.
        val filters = mapOf("type" to "Filters", "id" to "genres", "title" to "Genres", "layoutType" to "Card", "url" to "filters/genres",
            "itemsUrl" to (shown.singleOrNull()?.takeIf { pageId != "home" }?.let { "tiles/channels/${it.id}" } ?: "tiles/genres"), "sortOptions" to sortOptions)
        return listOf(header, providers) + listOfNotNull(watchlistRow) + channelRows + listOfNotNull(replayRow, liveRow) + listOf(filters)
    }

    private fun tilePage(r: Request, items: List<Pair<Any, Map<String, Any?>>>, counted: Boolean = true): Reply {
        val date = { item: Any -> (item as? Video)?.broadcastedAt ?: (item as Series).seasons.flatMap { it.videos }.maxOf { it.broadcastedAt } }
        val sorted = when (r.q("sort")) {
            "title" -> items.sortedBy { it.second["title"] as String }
            "date" -> items.sortedBy { date(it.first) }
            else -> items
        }.let { if (r.q("sortDirection") == "desc") it.reversed() else it }
        val offset = r.q("offset")?.toInt() ?: 0
        val limit = r.q("limit")?.toInt() ?: Int.MAX_VALUE
        val data = sorted.drop(offset).take(limit).map { (_, content) -> mapOf("content" to content, "missingSubscriptionFeature" to null, "analytics" to mapOf("contentId" to content["id"])) }
        return Reply(200, if (counted) mapOf("count" to items.size, "data" to data) else mapOf("data" to data))
    }

    private fun seriesContent(s: Series) = mapOf("id" to s.id, "type" to "Series", "contentProvider" to channelOf(s).id, "title" to s.title, "image" to image(s.id), "logoUrl" to logo(channelOf(s).id)["normalUrl"], "tags" to s.genres)

    /** A channel on air as a tile: the channel's id and title, with the programme it shows now (its title, start and length). */
    private fun liveContent(c: Channel): Map<String, Any?> {
        val now = LocalDateTime.now(zone)
        val pr = (schedule(c, now.toLocalDate().minusDays(1)) + schedule(c, now.toLocalDate())).first { !it.startAt.isAfter(now) && it.endAt.isAfter(now) }
        return mapOf(
            "id" to c.id, "type" to "Episode", "contentProvider" to c.id, "title" to c.title, "subtitle" to pr.video.title, "image" to image(pr.video.id),
            "logoUrl" to logo(c.id)["normalUrl"], "tags" to listOf("Live"), "assetType" to "Epg", "broadcastAt" to pr.startAt.atZone(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "durationInSeconds" to java.time.Duration.between(pr.startAt, pr.endAt).seconds.toInt(),
        )
    }

    private fun episodeContent(v: Video): Map<String, Any?> {
        val s = findSeries(v.seriesId)!!
        val at = v.broadcastedAt.atZone(zone)
        return mapOf(
            "id" to v.id, "type" to "Episode", "contentProvider" to channelOf(s).id, "title" to v.title, "subtitle" to s.title, "image" to image(v.id),
            "logoUrl" to logo(channelOf(s).id)["normalUrl"], "tags" to s.genres, "assetType" to "Vod", "availableFrom" to at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "availableUntil" to at.plusDays(365).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), "broadcastAt" to at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "durationInSeconds" to v.durationSeconds, "seriesId" to s.id, "seasonId" to v.seasonId,
        )
    }


    // region player: the content detail (tvplayer block)
    /**
     * A video's detail (v2 model: type, dates, genres, series and season, its channel as provider and broadcaster), for any visitor.
     * Asked with a channel (a guide item's detail), its dates are those of its airing on that channel: the one on air, else the
     * last begun, else the next; it is available from that airing on.
     */
    private fun contentDetail(id: String, channelId: String? = null): Reply {
        val v = video(id) ?: return Reply(404, mapOf("missingSubscriptionFeature" to null, "content" to null))
        val s = findSeries(v.seriesId)!!
        val c = channelOf(s)
        val now = LocalDateTime.now(zone)
        val airings = channels.firstOrNull { it.id == channelId }?.let { ch -> (-3L..1L).flatMap { schedule(ch, now.toLocalDate().plusDays(it)) } }.orEmpty().filter { it.video == v }
        val airing = airings.firstOrNull { !it.startAt.isAfter(now) && it.endAt.isAfter(now) } ?: airings.lastOrNull { !it.startAt.isAfter(now) } ?: airings.firstOrNull()
        val at = airing?.startAt?.atZone(zone) ?: v.broadcastedAt.atZone(zone)
        return Reply(200, mapOf("missingSubscriptionFeature" to lockedSeries[s.id], "content" to mapOf(
            "type" to "Episode", "id" to v.id, "contentProvider" to c.id, "title" to v.title, "description" to "${s.description} Aflevering ${v.episode}.",
            "durationInSeconds" to (airing?.let { java.time.Duration.between(it.startAt, it.endAt).seconds.toInt() } ?: v.durationSeconds), "availableFrom" to at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "availableUntil" to at.plusDays(365).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), "broadcastedAt" to at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "isLiveOnly" to false, "genres" to s.genres.map { mapOf("id" to it.lowercase(), "name" to it) }, "image" to image(v.id), "logoUrl" to logo(c.id)["normalUrl"],
            "tags" to s.genres, "broadcasters" to listOf(mapOf("name" to c.title, "logo" to logo(c.id))),
            "series" to mapOf("id" to s.id, "title" to s.title, "image" to image(s.id)), "season" to mapOf("id" to v.seasonId),
        )))
    }
    // endregion

    // region player: the stream handshake
    /**
     * The stream handshake (`GET stream/handshake`), signed in by its ticket (the access token). On
     * demand (context OnDemand): the video's manifest, resuming at the profile's stored progress (a video of a
     * locked series is refused as missing its subscription feature).
     * Live or Epg: the programme asked (its asset id as the session key; the channel's programme on air
     * when none is named, for a live request, or for one that has not begun). One that has ended plays
     * as a Replay from its beginning; one on air with start position mode FromStart restarts from its
     * beginning (a Restart stream), otherwise it plays at the live edge.
     */
    private fun streamHandshake(r: Request): Reply {
        val session = r.q("ticket")?.removePrefix("Bearer ")?.let { sessions[it] }
            ?: return Reply(401, mapOf("errors" to listOf(mapOf("type" to "Unauthorized", "message" to "Not signed in"))))
        val owner = session.profileId ?: session.accountId
        fun notFound(what: String) = Reply(404, mapOf("errors" to listOf(mapOf("type" to "NotFound", "message" to "No stream for $what"))))
        val base = "http://127.0.0.1:${server!!.address.port}/media"
        val stamp = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        val common = mapOf("streamSessionId" to UUID.randomUUID().toString(), "sourceType" to "dash", "askPincode" to false, "subtitles" to emptyList<Any>(),
            "analytics" to mapOf("viewerId" to owner, "playerName" to r.q("appName").orEmpty()))
        if (r.q("context") == "OnDemand") {
            val v = r.q("contentId")?.let { video(it) } ?: return notFound("content ${r.q("contentId")}")
            val s = findSeries(v.seriesId)!!
            // A video of a locked series is refused, naming the subscription feature it lacks.
            lockedSeries[s.id]?.let { return Reply(403, mapOf("errors" to listOf(mapOf("type" to "MissingSubscriptionFeature", "message" to "Not in your subscription", "data" to mapOf("feature" to it))))) }
            return Reply(200, common + mapOf(
                "manifestUrl" to "$base/vod/${v.id}/manifest.mpd", "type" to "Vod", "hasDvr" to false,
                "askPincode" to (v.id in pinProtected),
                "subtitles" to subtitled[v.id].orEmpty().map { (code, name) -> mapOf("name" to name, "url" to "$base/vod/${v.id}/$code.vtt", "key" to code, "isAutoSelected" to false) },
                "asset" to mapOf("type" to "Vod", "id" to v.id, "durationInSeconds" to v.durationSeconds),
                "item" to mapOf("id" to v.id, "title" to s.title, "subtitle" to v.title, "description" to s.description),
                "startOffsetInSeconds" to progressOf(owner)[v.id],
                "advertisement" to mapOf("vmapUrl" to "$base/vod/${v.id}/vmap.xml"),
            ))
        }
        val channel = channels.firstOrNull { it.id == r.q("channelId") } ?: return notFound("channel ${r.q("channelId")}")
        val now = LocalDateTime.now(zone)
        val restart = r.q("startPositionMode") == "FromStart"
        val asked = r.q("sessionKey")?.let { programmeAt(it) }?.let { (all, i) -> all[i] }
            ?.takeIf { it.channel == channel && !it.startAt.isAfter(now) && (restart || r.q("context") != "Live") }
        val pr = asked ?: (schedule(channel, now.toLocalDate().minusDays(1)) + schedule(channel, now.toLocalDate())).first { !it.startAt.isAfter(now) && it.endAt.isAfter(now) }
        val replay = !pr.endAt.isAfter(now)
        val programmeId = "${channel.id}-${iso.format(pr.startAt)}"
        return Reply(200, common + mapOf(
            "manifestUrl" to when { replay -> "$base/replay/$programmeId/manifest.mpd"; restart -> "$base/restart/$programmeId/manifest.mpd"; else -> "$base/live/${channel.id}/manifest.mpd" },
            "type" to when { replay -> "Replay"; restart -> "Restart"; else -> "Live" }, "hasDvr" to (restart && !replay),
            "asset" to mapOf("type" to "Epg", "id" to programmeId, "channel" to channel.id, "startAt" to pr.startAt.atZone(zone).format(stamp), "endAt" to pr.endAt.atZone(zone).format(stamp),
                "streamStartAt" to pr.startAt.atZone(zone).format(stamp), "streamEndAt" to pr.endAt.atZone(zone).format(stamp), "isLiveOnly" to (channel.id in liveOnly)),
            "item" to mapOf("id" to pr.video.id, "title" to channel.title, "subtitle" to pr.video.title, "description" to findSeries(pr.video.seriesId)!!.description),
        ))
    }

    /**
     * A stream's manifest at the URL the handshake hands out (`media/vod/{video}/manifest.mpd`, `media/live/...`,
     * `media/restart/...`, `media/replay/...`), as a tiny DASH MPD: a video's and an ended programme's state their length; a
     * channel's, live or restarted, is dynamic and states none. A video's ad schedule (`media/vod/{video}/vmap.xml`) is a VMAP: a break at its start, one every
     * ten minutes of its running time and one at its end.
     */
    private fun manifest(exchange: HttpExchange) {
        val p = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }
        val video = if (p.getOrNull(1) == "vod") synchronized(lock) { p.getOrNull(2)?.let { video(it) } } else null
        val vmap = video != null && p.getOrNull(3) == "vmap.xml"
        val replay = if (p.getOrNull(1) == "replay") synchronized(lock) { p.getOrNull(2)?.let { programmeAt(it) } }?.let { (all, i) -> all[i] } else null
        val mpd = when {
            replay != null -> """<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT${java.time.Duration.between(replay.startAt, replay.endAt).seconds}S"/>"""
            vmap -> (listOf("start") + (600 until video!!.durationSeconds step 600).map { "%02d:%02d:00.000".format(it / 3600, it / 60 % 60) } + "end")
                .mapIndexed { i, offset -> """<vmap:AdBreak timeOffset="$offset" breakType="linear" breakId="break-${i + 1}"/>""" }
                .joinToString("", """<vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">""", "</vmap:VMAP>")
            video != null -> """<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT${video.durationSeconds}S"/>"""
            p.getOrNull(1) == "live" || p.getOrNull(1) == "restart" -> """<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="dynamic"/>"""
            else -> null
        }?.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (vmap) "application/xml" else "application/dash+xml")
        exchange.sendResponseHeaders(if (mpd != null) 200 else 404, mpd?.size?.toLong() ?: -1L)
        mpd?.let { exchange.responseBody.write(it) }
        exchange.close()
    }
    // endregion
}
