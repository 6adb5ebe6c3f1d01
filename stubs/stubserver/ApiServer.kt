// Working replacement for the app's own server, written for this project: the api.php?op=...
// operations of N/serviceApi/Api.kt, the version check of N/api/NetworkApi.kt, the older OAuth and
// user endpoints of com/ixrerel/data/remote/api, and the lesson/playback media. In-memory data,
// seeded from stubs/stubserver/seed.json; JDK HttpServer + Gson only.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.sin

/**
 * Serves an in-memory imitation of the app's server on the loopback address. The seed JSON, read
 * when the object is built, supplies the fixed kits, categories, lessons and playbacks, while
 * users, tokens, presets, sessions, favorites, sensors and records last only as long as this
 * object. Each request goes through route under a single lock on the server, which picks the
 * api.php operation, the version check, the OAuth or users endpoints, or else generated MIDI, WAV
 * or PNG media. A token in the Authorization header names the caller; an HttpError becomes a JSON
 * error with its own code, and any other exception becomes a 500. start must run before baseUrl is
 * read.
 */
class ApiServer(private val port: Int = 0,
                seedFile: File = File(System.getenv("STUBSERVER_SEED") ?: "stubs/stubserver/seed.json")) {

    class User(val id: Int, var email: String, var pseudo: String?, var country: String, var level: Int, var newsletter: Boolean) {
        var salt = UUID.randomUUID().toString()
        var hash = ""
        var isVerified = 0
        var premium: String? = null
        var resetToken: String? = null
        fun setPassword(p: String) { salt = UUID.randomUUID().toString(); hash = sha256("$salt:$p") }
        fun checks(p: String) = hash == sha256("$salt:$p")
    }
    class Preset(val remote_uuid: String, val name: String, val data: String, val kit_uuid: Int, val user_id: Int)
    class Favorite(val uuid: String, val playback_uuid: Int, val user_id: Int)
    private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")
    private class HttpError(val code: Int, val error: String) : Exception(error)

    private val gson = GsonBuilder().serializeNulls().create()
    private val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val kits = seed.getAsJsonArray("kits").map { it.asJsonObject }
    private val categories = seed.getAsJsonArray("categories")
    private val lessons = seed.getAsJsonArray("lessons").map { it.asJsonObject }
    private val playbackCategories = seed.getAsJsonArray("playback_categories")
    private val playbacks = seed.getAsJsonArray("playbacks").map { it.asJsonObject }

    private val users = mutableListOf<User>()
    private val tokens = HashMap<String, User>()
    private val refreshTokens = HashMap<String, User>()
    private val presets = mutableListOf<Preset>()
    private val sessions = mutableListOf<JsonObject>()
    private val favorites = mutableListOf<Favorite>()
    private val sensors = LinkedHashMap<String, JsonObject>()
    /** Analytics, device reports and uploads, in arrival order: {op, user_id, body}. */
    private val records = mutableListOf<JsonObject>()

    private lateinit var server: HttpServer
    lateinit var baseUrl: String
        private set

    fun start(): ApiServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { ex ->
            val reply = try {
                synchronized(this) { route(ex) }
            } catch (e: HttpError) {
                json(mapOf("success" to false, "error" to e.error), e.code)
            } catch (e: Exception) {
                json(mapOf("success" to false, "error" to e.toString()), 500)
            }
            ex.responseHeaders.set("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            ex.responseBody.use { it.write(reply.body) }
        }
        server.start()
        baseUrl = "http://localhost:${server.address.port}/"
        return this
    }

    fun stop() = server.stop(0)

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.path.removePrefix("/")
        val query = form(ex.requestURI.rawQuery)
        val raw = ex.requestBody.readBytes()
        val auth = ex.requestHeaders.getFirst("Authorization")?.trim()?.substringAfterLast(' ')
        val me = tokens[auth]
        return when {
            path == "api.php" && ex.requestMethod == "POST" ->
                op(query["op"] ?: "", if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("multipart") == true) JsonObject() else body(raw), me, raw)
            path == "Android/Version" -> json(mapOf("version" to seed.s("app_version")))
            path == "v1/oauth/token" && ex.requestMethod == "POST" -> oauth(form(String(raw)))
            path.startsWith("api/v1/users") -> userApi(ex.requestMethod, path.removePrefix("api/v1/users"), query, body(raw).getAsJsonObject("user") ?: JsonObject(), me)
            else -> media(path)
        }
    }

    // ---------------------------------------------------------------- api.php?op=
    private fun op(op: String, b: JsonObject, u: User?, raw: ByteArray): Reply {
        fun me() = u ?: throw HttpError(401, "unauthorized")
        fun record() = records.add(JsonObject().apply { addProperty("op", op); addProperty("user_id", u?.id ?: -1); add("body", b) })
        fun lesson(uuid: Int) = lessons.firstOrNull { it.i("uuid") == uuid }
        return when (op) {
            "hello" -> { val me = me(); record(); json(mapOf(
                "refresh_token" to newToken(me),
                "presets_uuid" to presets.filter { it.user_id == me.id }.map { mapOf("uuid" to it.remote_uuid) },
                "sessions_uuid" to sessions.filter { it.i("user_id") == me.id }.map { mapOf("uuid" to it.s("remote_uuid")) },
                "kits_version" to seed.i("kits_version"),
                "lessons_version" to lessons.maxOf { it.s("updated_at") },
                "categories" to categories,
                "user" to mapOf("id" to me.id, "email" to me.email, "hashed_password" to me.hash, "admin" to 0,
                    "isVerified" to me.isVerified, "pseudo" to me.pseudo))) }
            "login" -> {
                val x = users.firstOrNull { it.email.equals(b.s("email"), true) }
                if (x == null || !x.checks(b.s("password"))) throw HttpError(401, "login")
                json(mapOf("token" to newToken(x), "user_id" to x.id))
            }
            "signup" -> json(when {
                !b.s("email").contains('@') || b.s("password").isEmpty() || users.any { it.email.equals(b.s("email"), true) } ->
                    mapOf("success" to false, "error" to "email")
                b.s("pseudo").isEmpty() || pseudoTaken(b.s("pseudo"), null) -> mapOf("success" to false, "error" to "pseudo")
                else -> { newUser(b.s("email"), b.s("password"), b.s("pseudo"), b.s("country"), b.i("level"), b.get("newsletter")?.asBoolean ?: false)
                    mapOf("success" to true, "error" to "") }
            })
            "forgotpass" -> json(mapOf("success" to (forgot(b.s("email")) != null)))
            "getKits" -> json(mapOf("kits" to kits.map { k -> k.deepCopy().apply { addProperty("instruments", get("instruments").toString()) } }))
            "getCategories" -> json(mapOf("categories" to categories))
            "getLessons" -> json(mapOf("lessons" to lessons.map { it.without("notes") }))
            "getLessonsUUID" -> json(mapOf("lessons_uuid" to lessons.map { mapOf("uuid" to it.i("uuid")) }))
            "getLessonsFromDate" -> json(mapOf("lessons" to lessons.filter { it.s("updated_at") >= b.s("date") }.map { it.without("notes") }))
            "getNbLessons" -> json(mapOf("nbLessons" to lessons.size))
            "getPlaybackCategories" -> json(mapOf("categories" to playbackCategories))
            "getPlaybacks" -> json(mapOf("success" to true, "playbacks" to playbacks.map { it.without("tone") },
                "favorites" to favorites.filter { it.user_id == u?.id }.map { mapOf("uuid" to it.uuid, "playback_uuid" to it.playback_uuid) }))
            "getNewPopPlaybacks" -> json(mapOf(
                "popularPlayback" to playbacks.sortedByDescending { p -> plays(p.i("uuid")) }.take(5).map { mapOf("playback_uuid" to it.i("uuid")) },
                "newsPlayback" to playbacks.sortedByDescending { it.s("created_at") }.take(5).map { mapOf("playback_uuid" to it.i("uuid")) }))
            "getPopularSong" -> json(mapOf("popularSong" to sessions.groupingBy { it.i("lesson_uuid") }.eachCount().entries
                .sortedByDescending { it.value }.take(10).map { mapOf("lesson_uuid" to it.key) }))
            "getPreset" -> json(mapOf("preset" to (presets.firstOrNull { it.remote_uuid == b.s("remote_uuid") && it.user_id == me().id } ?: throw HttpError(404, "preset"))))
            "setPreset" -> { val p = Preset(UUID.randomUUID().toString(), b.s("name"), b.s("data"), b.i("kit_uuid"), me().id)
                presets.add(p); json(mapOf("success" to true, "uuid" to p.remote_uuid)) }
            "deletePreset" -> json(mapOf("success" to presets.removeIf { it.remote_uuid == b.s("remote_uuid") && it.user_id == me().id }))
            "setSensor" -> { sensors[b.s("mac_adress")] = b.deepCopy().apply { addProperty("user_id", me().id) }; json(mapOf("success" to true)) }
            "setFavorite" -> {
                if (playbacks.none { it.i("uuid") == b.i("playback_uuid") }) throw HttpError(404, "playback")
                val f = favorites.firstOrNull { it.user_id == me().id && it.playback_uuid == b.i("playback_uuid") }
                    ?: Favorite(UUID.randomUUID().toString(), b.i("playback_uuid"), me().id).also { favorites.add(it) }
                json(mapOf("uuid" to f.uuid, "playback_uuid" to f.playback_uuid))
            }
            "removeFavorite" -> json(mapOf("success" to favorites.removeIf { it.uuid == b.s("remote_uuid") && it.user_id == me().id }))
            "setPseudo" -> { val ok = b.s("pseudo").isNotEmpty() && !pseudoTaken(b.s("pseudo"), me())
                if (ok) me().pseudo = b.s("pseudo"); json(mapOf("success" to ok)) }
            "setUnlockPhoto" -> { me(); b.addProperty("bytes", raw.size); record(); json(mapOf("success" to true)) }
            "setVerifiedUser" -> { me().isVerified = 1; json(mapOf("success" to true)) }
            "setPremium" -> { me().premium = b.s("sku"); json(mapOf("success" to true)) }
            "setSession" -> {
                if (lesson(b.i("lesson_uuid")) == null) return json(mapOf("success" to false, "uuid" to ""))
                val s = b.without("app").apply { addProperty("remote_uuid", UUID.randomUUID().toString()); addProperty("uuid", sessions.size + 1); addProperty("user_id", me().id) }
                sessions.add(s); json(mapOf("success" to true, "uuid" to s.s("remote_uuid")))
            }
            "getSession" -> json(mapOf("session" to (sessions.firstOrNull { it.s("remote_uuid") == b.s("remote_uuid") && it.i("user_id") == me().id } ?: throw HttpError(404, "session"))))
            "getTop3ScoreByLesson" -> { val best = best(b.i("lesson_uuid"))
                json(mapOf("top3Score" to best.entries.sortedByDescending { it.value }.take(3).map { score(it.key, it.value, best) })) }
            "getMyRankOnLesson" -> { val best = best(b.i("lesson_uuid")); val mine = best[me().id]
                json(mapOf("success" to (mine != null), "myRankOnLesson" to (if (mine == null) JsonObject() else score(me().id, mine, best)))) }
            "getPositionForLesson" -> json(mapOf("success" to true, "rank" to 1 + best(b.i("lesson_uuid")).count { it.key != u?.id && it.value > b.i("score") }))
            "getGlobalValueSession" -> { val l = sessions.filter { it.i("lesson_uuid") == b.i("lesson_uuid") }
                if (l.isEmpty()) return json(mapOf("globalValue" to mapOf("lesson_uuid" to b.i("lesson_uuid"))))
                fun d(s: JsonObject, k: String) = s.get(k).asDouble
                json(mapOf("globalValue" to mapOf("lesson_uuid" to b.i("lesson_uuid"),
                    "maxScore" to l.maxOf { d(it, "score_percent") }, "avgScore" to l.map { d(it, "score_percent") }.average(),
                    "maxVelocity" to l.maxOf { d(it, "velocity") }, "avgVelocity" to l.map { d(it, "velocity") }.average(),
                    "maxAccuracy" to l.maxOf { d(it, "accuracy") }, "avgAccuracy" to l.map { d(it, "accuracy") }.average(),
                    "maxHit" to l.maxOf { d(it, "hit") }, "avgHit" to l.map { d(it, "hit") }.average())))
            }
            "setAppUtilization", "setPremiumAnalytics", "setSearchTerms", "setSessionAnalytic", "setPresetAnalytic", "setPlaybackAnalytics" ->
                { record(); json(mapOf("success" to true)) }
            else -> throw HttpError(404, "unknown op $op")
        }
    }

    /** Best score per user on a lesson. */
    private fun best(lesson: Int) = sessions.filter { it.i("lesson_uuid") == lesson }
        .groupBy { it.i("user_id") }.mapValues { e -> e.value.maxOf { it.i("score") } }

    private fun score(userId: Int, score: Int, best: Map<Int, Int>): Map<String, Any?> {
        val x = users.first { it.id == userId }
        return mapOf("score" to score, "rank" to 1 + best.values.count { it > score }, "pseudo" to (x.pseudo ?: ""), "country" to x.country)
    }

    private fun plays(playback: Int) = favorites.count { it.playback_uuid == playback } +
        records.count { it.s("op") == "setPlaybackAnalytics" && it.getAsJsonObject("body").i("playback_uuid") == playback }

    private fun pseudoTaken(pseudo: String, self: User?) = users.any { it !== self && it.pseudo.equals(pseudo, true) }

    private fun newUser(email: String, password: String, pseudo: String?, country: String, level: Int, newsletter: Boolean) =
        User(users.size + 1, email, pseudo, country, level, newsletter).apply { setPassword(password) }.also { users.add(it) }

    private fun newToken(u: User) = UUID.randomUUID().toString().also { tokens[it] = u }

    /** Gives the user a reset token (the mail it would go out in is this line of the log). */
    private fun forgot(email: String) = users.firstOrNull { it.email.equals(email, true) }?.apply {
        resetToken = UUID.randomUUID().toString()
        println("stubserver: reset_password_token for $email: $resetToken")
    }

    // ---------------------------------------------------------------- older OAuth / users API
    private fun oauth(f: Map<String, String>): Reply {
        val u = when (f["grant_type"]) {
            "password" -> users.firstOrNull { it.email.equals(f["username"], true) && it.checks(f["password"] ?: "") }
            "refresh_token" -> refreshTokens.remove(f["refresh_token"])
            else -> throw HttpError(400, "unsupported_grant_type")
        } ?: throw HttpError(401, "invalid_grant")
        val refresh = UUID.randomUUID().toString().also { refreshTokens[it] = u }
        // The reply gives expires_in as 3600 seconds, which OAuth clients read as the access
        // token's lifetime, but nothing here ever removes an entry from tokens, so the token keeps
        // working until the server stops.
        return json(mapOf("access_token" to newToken(u), "token_type" to "bearer", "refresh_token" to refresh, "expires_in" to 3600))
    }

    private fun userApi(method: String, path: String, q: Map<String, String>, b: JsonObject, me: User?): Reply {
        fun me() = me ?: throw HttpError(401, "unauthorized")
        return when ("$method $path") {
            "POST /sign_up" -> {
                if (!b.s("email").contains('@') || b.s("password").isEmpty() || users.any { it.email.equals(b.s("email"), true) })
                    throw HttpError(422, "email")
                if (b.has("password_confirmation") && b.s("password_confirmation") != b.s("password")) throw HttpError(422, "password_confirmation")
                userJson(newUser(b.s("email"), b.s("password"), null, b.s("country"), b.i("level").coerceAtLeast(0), b.get("newsletter")?.asBoolean ?: false), 201)
            }
            "POST /password" -> json(mapOf<String, Any>(), if (forgot(b.s("email")) != null) 200 else 404)
            "PUT /password" -> {
                val u = users.firstOrNull { it.resetToken != null && it.resetToken == q["reset_password_token"] } ?: throw HttpError(422, "reset_password_token")
                if (b.s("password").isEmpty()) throw HttpError(422, "password")
                u.setPassword(b.s("password")); u.resetToken = null; userJson(u)
            }
            "GET /me" -> userJson(me())
            "GET " -> userJson(users.firstOrNull { it.email.equals(q["email"], true) }.also { me() } ?: throw HttpError(404, "user"))
            "PUT /me" -> userJson(me().apply {
                if (b.s("email").isNotEmpty()) email = b.s("email")
                if (b.has("level") && !b.get("level").isJsonNull) level = b.i("level")
                if (b.has("country") && !b.get("country").isJsonNull) country = b.s("country")
                if (b.has("newsletter") && !b.get("newsletter").isJsonNull) newsletter = b.get("newsletter").asBoolean
            })
            "PUT /me/passwords" -> {
                if (b.s("password").isEmpty() || (b.has("password_confirmation") && b.s("password_confirmation") != b.s("password")))
                    throw HttpError(422, "password")
                me().setPassword(b.s("password")); json(mapOf<String, Any>())
            }
            else -> throw HttpError(404, "not found")
        }
    }

    private fun userJson(u: User, code: Int = 200) =
        json(mapOf("id" to u.id, "email" to u.email, "level" to u.level, "country" to u.country, "newsletter" to u.newsletter), code)

    // ---------------------------------------------------------------- media
    private fun media(path: String): Reply {
        Regex("improve/(.+)\\.mid").matchEntire(path)?.let { m ->
            val l = lessons.firstOrNull { it.s("name") == m.groupValues[1] } ?: throw HttpError(404, path)
            return Reply(200, midi(l.getAsJsonArray("notes").map { it.asInt }), "audio/midi")
        }
        Regex("(playbacks/)?categories/(s_)?(.+)\\.png").matchEntire(path)?.let { m ->
            val list = if (m.groupValues[1].isEmpty()) categories else playbackCategories
            if (list.none { it.asJsonObject.s("name") == m.groupValues[3] }) throw HttpError(404, path)
            return Reply(200, png(), "image/png")
        }
        Regex("playbacks/([^/]+)/\\1_(\\w+)\\.(mp3|wav|png)").matchEntire(path)?.let { m ->
            val p = playbacks.firstOrNull { it.s("name") == m.groupValues[1] } ?: throw HttpError(404, path)
            return if (m.groupValues[3] == "png") Reply(200, png(), "image/png") else Reply(200, wav(p.i("tone")), "audio/wav")
        }
        throw HttpError(404, path)
    }

    /** Format 0 SMF, one track on the drum channel: each note an eighth at 120 bpm. */
    private fun midi(notes: List<Int>): ByteArray {
        val t = ByteArrayOutputStream()
        t.write(byteArrayOf(0, 0xFF.toByte(), 0x51, 3, 0x07, 0xA1.toByte(), 0x20)) // tempo 500000 us
        notes.forEach { n -> t.write(byteArrayOf(0, 0x99.toByte(), n.toByte(), 100, 48, 0x89.toByte(), n.toByte(), 0)) }
        t.write(byteArrayOf(0, 0xFF.toByte(), 0x2F, 0))
        val trk = t.toByteArray()
        return ByteArrayOutputStream().apply {
            write("MThd".toByteArray()); write(int32(6)); write(byteArrayOf(0, 0, 0, 1, 0, 96))
            write("MTrk".toByteArray()); write(int32(trk.size)); write(trk)
        }.toByteArray()
    }

    /** 0.25 s of a sine tone, 8 kHz, 8-bit mono PCM. */
    private fun wav(tone: Int): ByteArray {
        val n = 2000
        fun le(v: Int, len: Int) = ByteArray(len) { (v shr (8 * it)).toByte() }
        return ByteArrayOutputStream().apply {
            write("RIFF".toByteArray()); write(le(36 + n, 4)); write("WAVEfmt ".toByteArray())
            write(le(16, 4)); write(le(1, 2)); write(le(1, 2)); write(le(8000, 4)); write(le(8000, 4)); write(le(1, 2)); write(le(8, 2))
            write("data".toByteArray()); write(le(n, 4))
            write(ByteArray(n) { (128 + 60 * sin(2 * Math.PI * tone * it / 8000)).toInt().toByte() })
        }.toByteArray()
    }

    private fun png() = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    // ---------------------------------------------------------------- helpers
    private fun json(body: Any, code: Int = 200) = Reply(code, gson.toJson(body).toByteArray())
    private fun body(raw: ByteArray): JsonObject =
        if (raw.isEmpty()) JsonObject() else JsonParser.parseString(String(raw)).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    private fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
    private fun int32(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
    private fun JsonObject.without(key: String) = deepCopy().apply { remove(key) }

    companion object {
        private fun JsonObject.s(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
        private fun JsonObject.i(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asInt ?: -1
        private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Port from the first argument, else STUBSERVER_PORT, else any free port. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: System.getenv("STUBSERVER_PORT")?.toIntOrNull() ?: 0
            println(ApiServer(port).start().baseUrl)
        }
    }
}
