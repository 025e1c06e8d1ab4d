// Stand-in for the alarm cloud (all REST servers of ServerInfo, later the panel websocket), served in-process on 127.0.0.1 for the tests and the start; state seeded from stubs/demo-cloud.json.
package org.dorbezo.ismcpro.stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The alarm cloud as the app sees it, on one MockWebServer: every REST base of ServerInfo is
 * pointed at [start]'s URL + "/", so all paths share this server.
 *
 * State: the data file parsed into [state] (a Gson JsonObject, top-level keys "account",
 * "panels", "customPreferences", "groupPhotos", ...) plus the tokens handed out. Every answer is
 * computed from state and request; nothing is canned.
 *
 * Error convention: application errors (wrong credentials, bad or expired token, bad query) are
 * HTTP 200 with the envelope `{"result":null,"error":{"code":N,"message":"N:text","errors":[]}}`.
 * The app treats any non-2xx as "server unreachable" and fails over
 * (RestApiServerConnectivityManager), so only a route this stand-in does not know answers a
 * non-2xx (404, listed in [unhandled]), and a crash in a handler answers 500.
 *
 * Adding an endpoint: one line in [route], `c.on("METHOD path/{param}") -> handler(c)`; path
 * parameters are then in `c.params`, the signed-in account comes from `withAccount(c) { ... }`.
 */
class StubCloud(dataFile: File = File("stubs/demo-cloud.json")) : Closeable {

    /** The cloud's data, mutable; read and change it only under [lock]. */
    val state: JsonObject = JsonParser.parseString(dataFile.readText(Charsets.UTF_8)).asJsonObject

    /** Lifetime of a new token in ms, sent as "expiration" (the app adds it to now). */
    @Volatile
    var tokenLifetimeMs: Long = 3_600_000L

    /** Requests no route matched, as "METHOD /path?query"; a test can assert it stays empty. */
    val unhandled: MutableList<String> = CopyOnWriteArrayList()

    val lock = Any()

    private class Session(val accountId: Long, val expiresAt: Long)

    private val sessions = ConcurrentHashMap<String, Session>()
    private val random = SecureRandom()
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private var server: MockWebServer? = null

    /** Starts the server (once) and returns its base URL, e.g. "http://127.0.0.1:40123". */
    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also {
            it.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
            }
            it.start(InetAddress.getByName("127.0.0.1"), 0)
            server = it
        }
        return "http://127.0.0.1:${running.port}"
    }

    @Synchronized
    override fun close() {
        server?.shutdown()
        server = null
    }

    // ---------------------------------------------------------------- routing

    private fun handle(request: RecordedRequest): MockResponse {
        val c = Call(request)
        return try {
            synchronized(lock) { route(c) }
        } catch (e: BadRequest) {
            error(CODE_BAD_REQUEST, e.message ?: "Bad request")
        } catch (e: Exception) {
            error(500, "Stub failure ${e.javaClass.simpleName}: ${e.message}", httpStatus = 500)
        }
    }

    private fun route(c: Call): MockResponse = when {
        c.on("POST login") -> login(c)
        c.on("GET api/user/me") -> withAccount(c) { userMe(c, it) }
        c.on("GET api/custom-preferences/panel") -> withAccount(c) { panelPreferences(c, it) }
        c.on("GET api/panel") -> withAccount(c) { panels(c, it) }
        else -> {
            unhandled += "${c.method} ${c.request.path}"
            error(404, "Not found", httpStatus = 404)
        }
    }

    // ---------------------------------------------------------------- account server: sign-in

    /** POST login {"login": e-mail, "password": md5 hex} -> UserTokenInfo. */
    private fun login(c: Call): MockResponse {
        val body = c.bodyJson()
        val login = body.string("login")?.trim()
        val password = body.string("password")?.lowercase()
        val account = accounts().firstOrNull { it.string("email").equals(login, ignoreCase = true) }
        if (login.isNullOrEmpty() || password == null || account == null ||
            md5Hex(account.string("password") ?: "") != password
        ) {
            return error(CODE_BAD_CREDENTIALS, "Wrong login or password")
        }
        val token = newToken()
        sessions[token] = Session(account.long("id")!!, System.currentTimeMillis() + tokenLifetimeMs)
        return ok(JsonObject().apply {
            addProperty("access_token", token)
            add("permissions", account.get("permissions")?.takeIf { it.isJsonArray } ?: JsonArray())
            addProperty("expiration", tokenLifetimeMs)
        })
    }

    /** GET api/user/me?fields=.. -> UserWeb of the token's account. */
    private fun userMe(c: Call, account: JsonObject): MockResponse {
        val user = JsonObject()
        for (field in USER_FIELDS) {
            val value = if (field == "password") {
                account.string("password")?.let { JsonPrimitive(md5Hex(it)) }
            } else account.get(field)
            if (value != null) user.add(field, value)
        }
        return ok(select(user, c.fields()))
    }

    // ---------------------------------------------------------------- account server: panels

    /** GET api/panel/?fields=..&restrict={offset,limit,id} -> [AccountPanelData] the account may see. */
    private fun panels(c: Call, account: JsonObject): MockResponse {
        val restrict = c.restrict()
        val id = restrict.long("id")
        val list = accountPanels(account)
            .filter { id == null || serialOf(it.get("serial")) == id }
            .map { panelView(it, account) }
        return ok(page(list, restrict).map { select(it, c.fields()) }.toJsonArray())
    }

    private fun panelView(panel: JsonObject, account: JsonObject): JsonObject {
        val serial = serialOf(panel.get("serial"))!!
        val owner = accounts().firstOrNull { it.long("id") == panel.long("owner_id") }
        val station = station(panel.get("alarm_station_id"))
        val monitoring = station(panel.get("monitoring_alarm_station_id"))
        return JsonObject().apply {
            addProperty("serial_number", serial)
            addProperty("serial", "%012X".format(serial))
            add("account", panel.get("account") ?: JsonNull.INSTANCE)
            add("name", panel.get("name") ?: JsonNull.INSTANCE)
            add("permissions", permissionsOf(panel, account))
            add("owner_id", panel.get("owner_id") ?: JsonNull.INSTANCE)
            addProperty("owner_name", owner?.string("pib"))
            addProperty("owner_email", owner?.string("email"))
            add("ownership_change", panel.get("ownership_change") ?: JsonNull.INSTANCE)
            add("auto_update_enabled", panel.get("auto_update_enabled") ?: JsonNull.INSTANCE)
            add("alarm_station_id", panel.get("alarm_station_id") ?: JsonNull.INSTANCE)
            add("monitoring_alarm_station_id", panel.get("monitoring_alarm_station_id") ?: JsonNull.INSTANCE)
            addProperty("as_name", station?.string("name"))
            addProperty("as_descr", station?.string("description"))
            addProperty("as_phone", station?.string("system_phone"))
            addProperty("as_email", station?.string("system_email"))
            addProperty("monitoring_as_name", monitoring?.string("name"))
            for (key in BALANCE_FIELDS) add(key, panel.get(key) ?: JsonNull.INSTANCE)
            add("guest_engineers_info", panel.get("guest_engineers_info")?.takeIf { it.isJsonObject } ?: JsonObject())
            add("groups_photos", array("groupPhotos")
                .filter { serialOf(it.get("panel_serial")) == serial }
                .map { photo -> photo.deepCopy().also { it.addProperty("panel_serial", serial) } }
                .toJsonArray())
        }
    }

    // ---------------------------------------------------------------- account server: preferences

    /** GET api/custom-preferences/panel/?fields=..&restrict=.. -> [CustomPreference] of the account's panels. */
    private fun panelPreferences(c: Call, account: JsonObject): MockResponse {
        val restrict = c.restrict()
        val serials = accountPanels(account).mapNotNull { serialOf(it.get("serial")) }.toSet()
        val list = array("customPreferences")
            .filter { serialOf(it.get("panel_serial")) in serials }
            .filter { it.long("user_id").let { owner -> owner == null || owner == account.long("id") } }
            .filter { matchesPreferenceRestrict(it, restrict) }
            .map { pref ->
                pref.deepCopy().also { copy ->
                    serialOf(pref.get("panel_serial"))?.let { copy.addProperty("panel_serial", it) }
                }
            }
        return ok(page(list, restrict).map { select(it, c.fields()) }.toJsonArray())
    }

    private fun matchesPreferenceRestrict(pref: JsonObject, r: JsonObject): Boolean {
        fun one(key: String, value: Long?) = r.long(key)?.let { it == value } ?: true
        fun any(key: String, value: Long?) =
            r.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.any { it.asLong == value } ?: true
        val type = pref.long("preferences_type")
        val index = pref.long("preferences_index")
        return one("preferences_type", type) && any("preferences_types", type) &&
            one("preferences_index", index) && any("preferences_indexes", index) &&
            (r.get("panel_serial")?.let { serialOf(it) == serialOf(pref.get("panel_serial")) } ?: true) &&
            (r.string("preferences_value_string")?.let { it == pref.string("value_string") } ?: true) &&
            (r.long("user_id")?.let { pref.long("user_id") == null || it == pref.long("user_id") } ?: true)
    }

    // ---------------------------------------------------------------- state helpers

    /** "account" plus any "accounts" of the data file. */
    fun accounts(): List<JsonObject> =
        listOfNotNull(state.get("account")?.takeIf { it.isJsonObject }?.asJsonObject) + array("accounts")

    fun accountOfToken(token: String?): JsonObject? {
        val session = token?.let { sessions[it] } ?: return null
        if (session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token)
            return null
        }
        return accounts().firstOrNull { it.long("id") == session.accountId }
    }

    /** Panels the account owns or is listed in "access" of. */
    fun accountPanels(account: JsonObject): List<JsonObject> {
        val id = account.long("id")
        return array("panels").filter { panel ->
            panel.long("owner_id") == id ||
                panel.array("access").any { it.long("user_id") == id }
        }
    }

    /** The panel with this serial, or null. */
    fun panel(serial: Long): JsonObject? = array("panels").firstOrNull { serialOf(it.get("serial")) == serial }

    private fun permissionsOf(panel: JsonObject, account: JsonObject): JsonArray {
        val entry = panel.array("access").firstOrNull { it.long("user_id") == account.long("id") }
        entry?.get("permissions")?.takeIf { it.isJsonArray }?.let { return it.asJsonArray.deepCopy() }
        return if (panel.long("owner_id") == account.long("id")) {
            JsonArray().apply { OWNER_PERMISSIONS.forEach { add(it) } }
        } else JsonArray()
    }

    private fun station(id: JsonElement?): JsonObject? {
        val wanted = id?.takeIf { it.isJsonPrimitive }?.asLong ?: return null
        return array("alarmStations").firstOrNull { it.long("id") == wanted }
    }

    /** The objects of a top-level array of the state ("panels", ...); absent -> empty. */
    fun array(key: String): List<JsonObject> = state.array(key)

    // ---------------------------------------------------------------- answers

    private fun ok(result: JsonElement): MockResponse = envelope(result, JsonNull.INSTANCE, 200)

    /** The cloud's error: HTTP [httpStatus] (200 unless the app should fail over) with the error envelope. */
    private fun error(code: Int, text: String, httpStatus: Int = 200): MockResponse =
        envelope(JsonNull.INSTANCE, JsonObject().apply {
            addProperty("code", code)
            addProperty("message", "$code:${text.replace(':', ' ')}")
            add("errors", JsonArray())
        }, httpStatus)

    private fun envelope(result: JsonElement, error: JsonElement, httpStatus: Int): MockResponse {
        val body = JsonObject().apply {
            add("result", result)
            add("error", error)
        }
        return MockResponse()
            .setResponseCode(httpStatus)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(body))
    }

    private fun withAccount(c: Call, handler: (JsonObject) -> MockResponse): MockResponse {
        val account = accountOfToken(c.request.getHeader("Authorization")?.trim())
            ?: return error(CODE_UNAUTHORIZED, "Invalid or expired access token")
        return handler(account)
    }

    private fun newToken(): String {
        val bytes = ByteArray(24)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /** Keeps only the requested fields (all when none requested). */
    private fun select(obj: JsonObject, fields: List<String>): JsonObject {
        if (fields.isEmpty()) return obj
        return JsonObject().apply { fields.forEach { f -> obj.get(f)?.let { add(f, it) } } }
    }

    private fun <T> page(list: List<T>, restrict: JsonObject): List<T> {
        val offset = (restrict.long("offset") ?: 0L).toInt().coerceAtLeast(0)
        val limit = (restrict.long("limit") ?: Int.MAX_VALUE.toLong()).toInt().coerceAtLeast(0)
        return list.drop(offset).take(limit)
    }

    private class BadRequest(message: String) : RuntimeException(message)

    /** One request: method, path without leading/trailing "/", query, body. */
    private class Call(val request: RecordedRequest) {
        val method: String = request.method ?: "GET"
        val path: String = request.requestUrl?.encodedPath?.trim('/') ?: ""
        val params = HashMap<String, String>()

        /** Matches "METHOD a/{x}/b"; captured {x} go to [params]. */
        fun on(pattern: String): Boolean {
            val (m, p) = pattern.split(' ', limit = 2)
            if (m != method) return false
            val want = p.trim('/').split('/')
            val got = path.split('/')
            if (want.size != got.size) return false
            val captured = HashMap<String, String>()
            for (i in want.indices) {
                val w = want[i]
                if (w.startsWith("{") && w.endsWith("}")) captured[w.substring(1, w.length - 1)] = got[i]
                else if (w != got[i]) return false
            }
            params.clear(); params.putAll(captured)
            return true
        }

        fun query(name: String): String? = request.requestUrl?.queryParameter(name)

        fun fields(): List<String> =
            query("fields")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        /** The "restrict" query, lenient JSON such as {offset:0,limit:100} or {id:5}; absent -> {}. */
        fun restrict(): JsonObject = lenientObject(query("restrict"), "restrict")

        fun bodyJson(): JsonObject = lenientObject(request.body.clone().readUtf8(), "body")

        private fun lenientObject(text: String?, what: String): JsonObject {
            if (text.isNullOrBlank()) return JsonObject()
            val parsed = try {
                JsonParser.parseString(text)
            } catch (e: Exception) {
                throw BadRequest("Malformed $what")
            }
            if (!parsed.isJsonObject) throw BadRequest("Malformed $what")
            return parsed.asJsonObject
        }
    }

    companion object {
        const val CODE_BAD_REQUEST = 400
        const val CODE_UNAUTHORIZED = 401
        const val CODE_BAD_CREDENTIALS = 401

        val USER_FIELDS = listOf(
            "id", "email", "phone", "password", "pib", "email_verified", "role",
            "client_type", "preferred_language", "password_should_change"
        )
        val BALANCE_FIELDS = listOf(
            "balance_info_present", "balance_subscription_fee", "balance_currency", "balance_balance",
            "balance_blocked", "balance_payment_date_info"
        )
        val OWNER_PERMISSIONS = listOf("CONFIGURE", "MANAGE", "DELETE")

        /** Lower-case hex MD5 of the UTF-8 bytes, as the app's PasswordCrypt.encryptPassword. */
        fun md5Hex(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }

        /** A panel serial from the data: 12-hex text ("A4C1380F2B11") or a number. */
        fun serialOf(e: JsonElement?): Long? {
            if (e == null || !e.isJsonPrimitive) return null
            val p = e.asJsonPrimitive
            return when {
                p.isNumber -> p.asLong
                p.isString -> p.asString.trim().toLongOrNull(16)
                else -> null
            }
        }

        private fun JsonObject.string(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString

        private fun JsonObject.long(key: String): Long? =
            get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
                ?: get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()

        private fun JsonObject.array(key: String): List<JsonObject> =
            get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }
                ?: emptyList()

        private fun List<JsonElement>.toJsonArray(): JsonArray = JsonArray().also { a -> forEach { a.add(it) } }
    }
}
