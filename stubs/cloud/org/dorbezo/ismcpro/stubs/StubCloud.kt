// Stand-in for the alarm cloud (all REST servers of ServerInfo and the panel websocket), served in-process on 127.0.0.1 for the tests and the start; state seeded from stubs/demo-cloud.json.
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
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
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
 *
 * The panel websocket is "GET api1" upgraded; each socket keeps the token of its upgrade request
 * and the panel session it opened. A command `{"client":name,"commandId":n,"data":..}` is answered
 * `{"server":name,"commandId":n,"data":..,"error":null}` or, failing, with data null and error a
 * code string ("400" bad or unknown command, "401" bad token, "404" no such panel or entity,
 * "311" panel offline, "316" no open session, "319" not allowed, "324" nothing changed); adding a
 * command is a line in [wsCommand]. A state change goes out as a `panelStateChanges` push
 * (commandId 0) to every socket with a session on that panel, after the command's reply.
 */
class StubCloud(dataFile: File = File("stubs/demo-cloud.json")) : Closeable {

    /** The cloud's data, mutable; read and change it only under [lock]. */
    val state: JsonObject = JsonParser.parseString(dataFile.readText(Charsets.UTF_8)).asJsonObject

    /** Lifetime of a new token in ms, sent as "expiration" (the app adds it to now). */
    @Volatile
    var tokenLifetimeMs: Long = 3_600_000L

    /** Requests no route matched, as "METHOD /path?query"; a test can assert it stays empty. */
    val unhandled: MutableList<String> = CopyOnWriteArrayList()

    /**
     * Firebase Remote Config's values beside the camera cloud's app id and secret (see
     * [remoteConfig]); a test sets one as the console would before the app starts.
     */
    val remoteConfigValues: MutableMap<String, String> = ConcurrentHashMap()

    /** How many requests the app has sent here so far. */
    val requestCount: Int get() = server?.requestCount ?: 0

    val lock = Any()

    init {
        val now = System.currentTimeMillis()
        var lastId = array("events").mapNotNull { it.long("id") }.maxOrNull() ?: 0L
        for (event in array("events")) {
            event.long("minutesAgo")?.let { event.remove("minutesAgo"); event.addProperty("timestamp", now - it * 60_000) }
            if (event.long("id") == null) event.addProperty("id", ++lastId)
        }
    }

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
        StubCloud.running = this
        return "http://127.0.0.1:${running.port}"
    }

    @Synchronized
    override fun close() {
        server?.shutdown()
        server = null
        if (running === this) running = null
        downServers.forEach { it.shutdown() }
    }

    /** What Firebase Remote Config hands the app: the camera cloud's app id and secret under the keys the app reads, and [remoteConfigValues]. */
    fun remoteConfig(): Map<String, String> = synchronized(lock) {
        val camera = state.getAsJsonObject("cameraCloud")
        mapOf("DAHUA_APP_ID" to camera.get("appId").asString, "DAHUA_APP_SECRET" to camera.get("appSecret").asString) + remoteConfigValues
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
        c.on("POST api/user") -> withAccount(c) { updateUser(c, it) }
        c.on("GET api/user/reset_password") -> resetPassword(c)
        c.on("POST api/user/send_code/{type}") -> withAccount(c) { sendCode(c, it) }
        c.on("POST api/user/confirm") -> withAccount(c) { confirmCode(c, it) }
        c.on("GET api/custom-preferences/panel") -> withAccount(c) { panelPreferences(c, it) }
        c.on("GET api/custom-preferences/user") -> withAccount(c) { userPreferences(c, it) }
        c.on("GET api/panel") -> withAccount(c) { panels(c, it) }
        c.on("GET api/alarm_station/{id}") -> withAccount(c) { alarmStation(c) }
        c.on("GET api/application") -> withAccount(c) { applications(c, it) }
        c.on("POST panelServer/discover/api1/dns/{serial_number}") -> discoverOne(c)
        c.on("POST panelServer/discover/api1") -> discoverMany(c)
        c.on("GET api1") -> MockResponse().withWebSocketUpgrade(PanelSocket(c.request.getHeader("Authorization")?.trim()))
        c.on("POST api/events") -> withAccount(c) { events(c, it) }
        c.on("POST api/push/subscribe") -> withAccount(c) { pushSubscribe(c, it) }
        c.on("GET api/push/subscription/settings") -> withAccount(c) { pushSettings(c, it) }
        c.on("POST api/push/subscription/settings") -> withAccount(c) { updatePushSettings(c, it) }
        // routes: home tab
        c.on("POST api/custom-preferences/panel") -> withAccount(c) { setPanelPreference(c.bodyJson(), it) }
        c.on("POST api/custom-preferences/panel/create_list") -> withAccount(c) { setPanelPreferences(c, it) }
        c.on("POST api/panel/group/photo/{serial}/{group}") -> withAccount(c) { uploadGroupPhoto(c, it) }
        c.on("DELETE api/panel/group/photo/{serial}/{group}") -> withAccount(c) { deleteGroupPhoto(c, it) }
        c.on("GET group-photos/{name}") -> jpeg(groupPhotoFiles[c.params["name"]])
        // routes: account
        c.on("GET api/user/change_password") -> changePassword(c)
        // routes: history and user access
        c.on("GET api/v1/pictures/info/{uuid}") -> withAccount(c) { pictureInfo(c, it) }
        c.on("POST api/v1/pictures/info") -> withAccount(c) { pictureStates(c, it) }
        c.on("GET api/v1/pictures/data/{uuid}/{number}") -> withAccount(c) { pictureData(c, it) }
        // routes: cameras
        c.on("POST api/custom-preferences/user") -> withAccount(c) { saveUserPreference(c, it) }
        c.on("DELETE api/custom-preferences/user/{type}/{index}") -> withAccount(c) { deleteUserPreference(c, it) }
        c.on("GET api/dahua/credentials") -> withAccount(c) { ok(cameraToken(cameraAdminTokens, "admin")) }
        c.on("POST openapi/{method}") -> cameraCloud(c)
        c.on("GET snapshots/{name}") -> jpeg(snapshots[c.params["name"]])
        // routes: settings
        c.on("DELETE api/user/{user_id}") -> withAccount(c) { deleteAccount(c, it) }
        c.on("GET api/user/deviceTemperatures") -> withAccount(c) { deviceTemperatures(c, it) }
        c.on("GET api/user/deviceBatteryInfo") -> withAccount(c) { deviceBatteryInfo(c, it) }
        c.on("GET api/settings/panel/{serial}") -> withAccount(c) { panelSettings(c, it) }
        c.on("POST api/settings/panel/{serial}/pir_cam/photos/permissions") -> withAccount(c) { pirCamPermission(c, it) }
        c.on("POST geofence/change") -> geofenceChange(c)
        // routes: monitoring company
        c.on("GET api/country") -> withAccount(c) { countries(c) }
        c.on("GET api/alarm_station") -> withAccount(c) { alarmStations(c) }
        c.on("GET api/alarm_station/{id}/logo") -> withAccount(c) { alarmStationLogo(c) }
        c.on("PUT api/application") -> withAccount(c) { fileApplication(c, it) }
        c.on("POST api/application/change_status/{id}") -> withAccount(c) { changeApplicationStatus(c, it) }
        c.on("GET api/makssetup/is_account_number_free_monitoring") -> withAccount(c) { accountNumberFree(c) }
        c.on("POST api/panel/{serial_number}/add_guest_user") -> withAccount(c) { addGuestUser(c, it) }
        c.on("DELETE api/panel/{serial_number}/delete_guest_user") -> withAccount(c) { deleteGuestUser(c, it) }
        c.on("GET api/user") -> withAccount(c) { users(c) }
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
            passwordMd5(account) != password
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
                JsonPrimitive(passwordMd5(account))
            } else account.get(field)
            if (value != null) user.add(field, value)
        }
        return ok(select(user, c.fields()))
    }

    /** The account's password as MD5 hex: "password_md5" once the app changed it, else of the plain "password". */
    fun passwordMd5(account: JsonObject): String =
        account.string("password_md5") ?: md5Hex(account.string("password") ?: "")

    /** POST api/user/ UserWeb of the token's account -> true; a new "password" (MD5 hex) is kept as "password_md5". */
    private fun updateUser(c: Call, account: JsonObject): MockResponse {
        val body = c.bodyJson()
        body.long("id")?.let { if (it != account.long("id")) return error(CODE_FORBIDDEN, "Not your account") }
        body.string("password")?.takeIf { it.isNotEmpty() }?.let {
            account.remove("password")
            account.addProperty("password_md5", it.lowercase())
            account.addProperty("password_should_change", false)
        }
        return ok(JsonPrimitive(true))
    }

    /** GET api/user/reset_password?email=&client_type= -> true; the request goes to "passwordResets" (the mail sent). */
    private fun resetPassword(c: Call): MockResponse {
        val email = c.query("email")?.trim()
        accounts().firstOrNull { it.string("email").equals(email, ignoreCase = true) }
            ?: return error(CODE_NOT_FOUND, "User not found")
        state.list("passwordResets").add(JsonObject().apply {
            addProperty("email", email)
            addProperty("client_type", c.query("client_type"))
            addProperty("code", newToken())
        })
        return ok(JsonPrimitive(true))
    }

    /** POST api/user/send_code/{type}?client_type= -> true; the code "mailed" goes to "sentCodes" {user_id, type, code}. */
    private fun sendCode(c: Call, account: JsonObject): MockResponse {
        state.list("sentCodes").add(JsonObject().apply {
            add("user_id", account.get("id"))
            addProperty("type", c.params["type"])
            addProperty("code", "%06d".format(random.nextInt(1_000_000)))
        })
        return ok(JsonPrimitive(true))
    }

    /** POST api/user/confirm?code=&type=email -> true when code is the last one sent of that type; marks the e-mail verified. */
    private fun confirmCode(c: Call, account: JsonObject): MockResponse {
        val type = c.query("type")
        val sent = array("sentCodes").lastOrNull { it.long("user_id") == account.long("id") && it.string("type") == type }
        if (sent == null || sent.string("code") != c.query("code")) return error(CODE_BAD_REQUEST, "Wrong confirmation code")
        if (type == "email") account.addProperty("email_verified", true)
        return ok(JsonPrimitive(true))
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
            add("groups_photos", state.array("groupPhotos")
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

    /** GET api/custom-preferences/user/?fields=..&restrict=.. -> [CustomPreference] of the token's account. */
    private fun userPreferences(c: Call, account: JsonObject): MockResponse {
        val restrict = c.restrict().deepCopy().apply { remove("user_id") }
        val list = array("userPreferences")
            .filter { it.long("user_id") == account.long("id") && matchesPreferenceRestrict(it, restrict) }
            .map { it.deepCopy() }
        return ok(page(list, restrict).map { select(it, c.fields()) }.toJsonArray())
    }

    // ---------------------------------------------------------------- account server: alarm stations

    /** GET api/alarm_station/{id}?fields=.. -> SoltaVoModel from "alarmStations". */
    private fun alarmStation(c: Call): MockResponse {
        val station = station(c.params["id"]?.toLongOrNull()?.let { JsonPrimitive(it) })
            ?: return error(CODE_NOT_FOUND, "Alarm station not found")
        return ok(select(station.deepCopy(), c.fields()))
    }

    /** GET api/application/?restrict={serial_number,limit,offset}&fields=.. -> [ApplicationModel] of the account's panels, newest first. */
    private fun applications(c: Call, account: JsonObject): MockResponse {
        val restrict = c.restrict()
        val serials = accountPanels(account).mapNotNull { serialOf(it.get("serial")) }.toSet()
        val serial = restrict.long("serial_number")
        val list = array("applications")
            .filter { serialOf(it.get("serial_number")) in serials && (serial == null || serialOf(it.get("serial_number")) == serial) }
            .sortedByDescending { it.long("id") ?: 0L }
            .map { app -> app.deepCopy().also { copy -> serialOf(app.get("serial_number"))?.let { copy.addProperty("serial_number", it) } } }
        return ok(page(list, restrict).map { select(it, c.fields()) }.toJsonArray())
    }

    // ---------------------------------------------------------------- discovery server

    /** POST panelServer/discover/api1/dns/{serial_number} (decimal) -> the panel's node dns name. */
    private fun discoverOne(c: Call): MockResponse {
        val panel = c.params["serial_number"]?.toLongOrNull()?.let { panel(it) }
            ?: return error(CODE_NOT_FOUND, "Panel not found")
        return ok(JsonPrimitive(nodeOf(panel)))
    }

    /** POST panelServer/discover/api1/ {"serials":[n]} -> {"<n>":{"dnsName":name or null}}. */
    private fun discoverMany(c: Call): MockResponse {
        val serials = c.bodyJson().get("serials")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: throw BadRequest("No serials")
        return ok(JsonObject().apply {
            serials.forEach { e ->
                val serial = e.longOrNull() ?: throw BadRequest("Bad serial")
                add(serial.toString(), JsonObject().apply { addProperty("dnsName", panel(serial)?.let { nodeOf(it) }) })
            }
        })
    }

    /** The panel's "node" of the data file, else one made from its serial; ServerInfo routes any. */
    private fun nodeOf(panel: JsonObject): String =
        panel.string("node") ?: "node-%012x.panel.service.example".format(serialOf(panel.get("serial")))

    // ---------------------------------------------------------------- event server

    /** POST api/events/ {fields, restrict{device, eventCategories, clientType, limit, offset}} -> [EventData], newest first. */
    private fun events(c: Call, account: JsonObject): MockResponse {
        val body = c.bodyJson()
        val restrict = body.get("restrict")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val device = restrict.long("device")
        val panel = accountPanels(account).firstOrNull { serialOf(it.get("serial")) == device }
            ?: return error(CODE_NOT_FOUND, "Device not found")
        val categories = restrict.strings("eventCategories")
        val list = array("events")
            .filter { serialOf(it.get("device")) == device }
            .filter { categories.isEmpty() || it.string("category") in categories }
            .sortedWith(compareByDescending<JsonObject> { it.long("timestamp") ?: 0L }.thenByDescending { it.long("id") ?: 0L })
            .map { event ->
                event.deepCopy().apply {
                    addProperty("device", device)
                    if (!has("device_account")) add("device_account", panel.get("account") ?: JsonNull.INSTANCE)
                }
            }
        return ok(page(list, restrict).map { select(it, body.strings("fields")) }.toJsonArray())
    }

    /** Appends an event of the panel to "events", stamped now with the next id. */
    fun addEvent(panel: JsonObject, code: Int, category: String, fill: JsonObject.() -> Unit = {}) {
        val id = (array("events").mapNotNull { it.long("id") }.maxOrNull() ?: 0L) + 1
        state.list("events").add(JsonObject().apply {
            addProperty("id", id)
            add("device", panel.get("serial").deepCopy())
            addProperty("timestamp", System.currentTimeMillis())
            addProperty("code", code)
            addProperty("category", category)
            fill()
        })
    }

    // ---------------------------------------------------------------- noty server

    /** POST api/push/subscribe {language, phoneToken, phoneInfo} -> true; kept in "phoneTokens". */
    private fun pushSubscribe(c: Call, account: JsonObject): MockResponse {
        val body = c.bodyJson()
        val token = body.string("phoneToken")?.takeIf { it.isNotBlank() } ?: throw BadRequest("No phoneToken")
        rememberPhoneToken(account, token, body.string("language"), body.string("phoneInfo"))
        return ok(JsonPrimitive(true))
    }

    private fun rememberPhoneToken(account: JsonObject, token: String, language: String?, info: String?) {
        val tokens = state.list("phoneTokens")
        tokens.removeAll { it.isJsonObject && it.asJsonObject.string("phoneToken") == token }
        tokens.add(JsonObject().apply {
            add("user_id", account.get("id"))
            addProperty("phoneToken", token)
            addProperty("language", language)
            addProperty("phoneInfo", info)
        })
    }

    /** GET api/push/subscription/settings?panelSerial=n -> {armDisarmPushesEnabled, alarmPushesEnabled, panelSerial}. */
    private fun pushSettings(c: Call, account: JsonObject): MockResponse {
        val serial = c.query("panelSerial")?.toLongOrNull()
        if (accountPanels(account).none { serialOf(it.get("serial")) == serial }) return error(CODE_NOT_FOUND, "Panel not found")
        val saved = pushSettingsOf(serial!!, account, create = false)
        return ok(JsonObject().apply {
            add("armDisarmPushesEnabled", saved?.get("armDisarmPushesEnabled") ?: JsonPrimitive(true))
            add("alarmPushesEnabled", saved?.get("alarmPushesEnabled") ?: JsonPrimitive(true))
            addProperty("panelSerial", serial)
        })
    }

    /** POST api/push/subscription/settings {armDisarmPushesEnabled?, alarmPushesEnabled?, panelSerial} -> true. */
    private fun updatePushSettings(c: Call, account: JsonObject): MockResponse {
        val body = c.bodyJson()
        val serial = body.long("panelSerial")
        if (accountPanels(account).none { serialOf(it.get("serial")) == serial }) return error(CODE_NOT_FOUND, "Panel not found")
        val saved = pushSettingsOf(serial!!, account, create = true)!!
        for (key in listOf("armDisarmPushesEnabled", "alarmPushesEnabled")) {
            body.get(key)?.takeIf { !it.isJsonNull }?.let { saved.add(key, it) }
        }
        return ok(JsonPrimitive(true))
    }

    /** The account's push flags for one panel in "pushSettings". */
    private fun pushSettingsOf(serial: Long, account: JsonObject, create: Boolean): JsonObject? =
        array("pushSettings").firstOrNull { serialOf(it.get("panel_serial")) == serial && it.long("user_id") == account.long("id") }
            ?: if (!create) null else JsonObject().apply {
                addProperty("panel_serial", "%012X".format(serial))
                add("user_id", account.get("id"))
                addProperty("armDisarmPushesEnabled", true)
                addProperty("alarmPushesEnabled", true)
                state.list("pushSettings").add(this)
            }

    // ---------------------------------------------------------------- panel websocket

    private val sockets = mutableListOf<PanelSocket>()
    private val pushes = mutableListOf<Pair<List<PanelSocket>, String>>()

    /** One app socket at /api1: the token of its upgrade request and the panel session opened on it. */
    private inner class PanelSocket(val token: String?) : WebSocketListener() {
        var socket: WebSocket? = null
        var serial: Long? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) { socket = webSocket; sockets += this }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(lock) { command(this, webSocket, text) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(lock) { sockets -= this }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(lock) { sockets -= this }
        }
    }

    private class WsError(val code: String) : RuntimeException(code)

    private fun command(s: PanelSocket, webSocket: WebSocket, text: String) {
        val frame = try { JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject } catch (e: Exception) { null }
        val name = frame?.string("client")
        val id = frame?.long("commandId") ?: 0L
        if (name == "openPanelSession" && holdOpening(s, text)) return
        pushes.clear()
        val reply = try {
            wsFrame(name, id, wsCommand(s, name ?: throw WsError(WS_BAD_REQUEST), frame.get("data") ?: JsonNull.INSTANCE), null)
        } catch (e: Exception) {
            pushes.clear()
            val code = when (e) {
                is WsError -> e.code
                is BadRequest -> WS_BAD_REQUEST
                else -> WS_BAD_REQUEST.also { unhandled += "WS $name failed: $e" }
            }
            wsFrame(name, id, JsonNull.INSTANCE, code)
        }
        webSocket.send(reply)
        pushes.forEach { (targets, message) -> targets.forEach { it.socket?.send(message) } }
        pushes.clear()
    }

    private fun wsCommand(s: PanelSocket, name: String, data: JsonElement): JsonElement = when (name) {
        "openPanelSession" -> openSession(s, data)
        "closePanelSession" -> JsonPrimitive(true).also { s.serial = null }
        "getPanelUsers" -> panelUsers(s, data)
        "subscribeOnPanel" -> subscribeOnPanel(s, data)
        "executePanelArm" -> arm(s, data, CLOSE)
        "executePanelArmStay" -> arm(s, data, ARMED_STAY)
        "executePanelDisarm" -> arm(s, data, 0)
        "sendPanelPanic" -> panic(s, data)
        "executeRelayOn" -> relay(s, data, on = true)
        "executeRelayOff" -> relay(s, data, on = false)
        "executeAddBypasses" -> bypass(s, data, on = true)
        "executeDismissBypasses" -> bypass(s, data, on = false)
        "updatePanelUser" -> updateUser(s, data)
        "removePanelUser" -> removeUser(s, data)
        // commands: settings
        "scanWiFiAccessPoints" -> scanWiFi(s)
        "updatePanel" -> updatePanel(s, data)
        "updateSensor" -> updateSensor(s, data)
        "removeKeyFob" -> removeKeyFob(s, data)
        else -> {
            unhandled += "WS $name"
            throw WsError(WS_BAD_REQUEST)
        }
    }

    private fun wsFrame(server: String?, commandId: Long, data: JsonElement, error: String?): String =
        gson.toJson(JsonObject().apply {
            addProperty("server", server)
            addProperty("commandId", commandId)
            add("data", data)
            addProperty("error", error)
        })

    private fun account(s: PanelSocket): JsonObject = accountOfToken(s.token) ?: throw WsError(WS_UNAUTHORIZED)

    private fun accountPanel(account: JsonObject, serial: Long?): JsonObject =
        accountPanels(account).firstOrNull { serialOf(it.get("serial")) == serial } ?: throw WsError(WS_NOT_FOUND)

    /** The panel of the socket's open session and the signed-in account. */
    private fun session(s: PanelSocket): Pair<JsonObject, JsonObject> {
        val account = account(s)
        val panel = accountPanels(account).firstOrNull { s.serial != null && serialOf(it.get("serial")) == s.serial }
            ?: throw WsError(WS_NO_SESSION)
        return panel to account
    }

    /** openPanelSession {"serial","sessionType"} -> true, then a full `create` to this socket. */
    private fun openSession(s: PanelSocket, data: JsonElement): JsonElement {
        val account = account(s)
        val request = data.obj()
        val panel = accountPanel(account, request.long("serial") ?: throw WsError(WS_BAD_REQUEST))
        if (panel.status().get("online")?.asBoolean == false) throw WsError(WS_PANEL_UNREACHABLE)
        s.serial = serialOf(panel.get("serial"))
        pushes += listOf(s) to stateChanges("create", panelStates(panel))
        return JsonPrimitive(true)
    }

    /** The whole PanelStates of a panel. */
    private fun panelStates(panel: JsonObject): JsonObject = JsonObject().apply {
        addProperty("time", System.currentTimeMillis() / 1000)
        add("panel", panelStatus(panel))
        for (key in ENTITY_KEYS) add(key, panel.array(key).map { it.deepCopy() }.toJsonArray())
    }

    private fun JsonObject.status(): JsonObject = get("status")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    /** PanelPanelStates: the panel's "status" plus serial, name, account, online and activity age. */
    private fun panelStatus(panel: JsonObject): JsonObject = panel.status().deepCopy().apply {
        addProperty("serial", serialOf(panel.get("serial")))
        add("name", panel.get("name") ?: JsonNull.INSTANCE)
        add("account", panel.get("account") ?: JsonNull.INSTANCE)
        val online = get("online")?.asBoolean ?: true
        addProperty("online", online)
        if (!has("lastActivitySecondsPassed")) addProperty("lastActivitySecondsPassed", if (online) 0 else 3600)
    }

    private fun stateChanges(kind: String, states: JsonObject): String =
        wsFrame("panelStateChanges", 0, JsonObject().apply { add(kind, states) }, null)

    /** Queues an `update` with the given changed entities for every socket with a session on the panel. */
    private fun pushUpdate(panel: JsonObject, vararg changed: Pair<String, Collection<JsonObject>>) {
        val serial = serialOf(panel.get("serial"))
        val update = JsonObject().apply {
            addProperty("time", System.currentTimeMillis() / 1000)
            changed.filter { it.second.isNotEmpty() }.forEach { (key, list) -> add(key, list.map { it.deepCopy() }.toJsonArray()) }
        }
        pushes += sockets.filter { it.serial == serial } to stateChanges("update", update)
    }

    /** The panel user of the signed-in account (same e-mail), if any. */
    private fun panelUser(panel: JsonObject, account: JsonObject): JsonObject? =
        panel.array("users").firstOrNull { it.string("email").equals(account.string("email"), ignoreCase = true) }

    private fun initiatorName(user: JsonObject?, account: JsonObject): String =
        user?.string("name") ?: account.string("pib") ?: account.string("email") ?: ""

    private fun groupsOf(panel: JsonObject, request: JsonObject, account: JsonObject): List<JsonObject> {
        val indexes = request.longs("groups").ifEmpty { throw WsError(WS_BAD_REQUEST) }
        val user = panelUser(panel, account)
        val allowed = user?.longs("groupsAllowed")
        if (user?.get("mobileAppAllowed")?.asBoolean == false ||
            (allowed != null && -1L !in allowed && !allowed.containsAll(indexes))
        ) throw WsError(WS_PROHIBITED)
        return indexes.map { i -> panel.array("groups").firstOrNull { it.long("index") == i } ?: throw WsError(WS_NOT_FOUND) }
    }

    private fun sensorsOf(panel: JsonObject, indexes: List<Long>): List<JsonObject> =
        indexes.map { i -> panel.array("sensors").firstOrNull { it.long("index") == i } ?: throw WsError(WS_NOT_FOUND) }

    /**
     * executePanelArm / executePanelArmStay / executePanelDisarm {"groups":[i],"bypasses":[i]?} -> true:
     * each group gets [target] (disarm also lifts its sensors' bypasses), the bypasses are set, an
     * event per group is recorded, the changes are pushed.
     */
    private fun arm(s: PanelSocket, data: JsonElement, target: Int): JsonElement {
        val (panel, account) = session(s)
        val request = data.obj()
        val groups = groupsOf(panel, request, account)
        if (target != 0) refuseOpenSensors(panel, groups, request.longs("bypasses"))
        val sensors = LinkedHashSet(sensorsOf(panel, request.longs("bypasses")))
        sensors.forEach { it.setBits(EMPTY, true) }
        val user = panelUser(panel, account)
        val initiator = initiatorName(user, account)
        for (group in groups) {
            val index = group.long("index")
            val was = group.long("state")?.toInt() ?: 0
            if (target == 0) {
                panel.array("sensors").filter { it.long("groupIndex") == index && it.hasBits(EMPTY) }
                    .forEach { it.setBits(EMPTY, false); sensors += it }
            }
            group.addProperty("state", target)
            group.addProperty("lastActionTime", System.currentTimeMillis())
            group.addProperty("lastActionInitiator", initiator)
            val code = when {
                target == CLOSE -> 3401
                target != 0 -> 3441
                was and ARMED_STAY == ARMED_STAY -> 1441
                else -> 1401
            }
            addEvent(panel, code, "arm_disarm") {
                addProperty("initiator", initiator)
                add("initiator_index", user?.get("index") ?: JsonNull.INSTANCE)
                add("target", group.get("name") ?: JsonNull.INSTANCE)
                addProperty("target_index", index)
                addProperty("info_value", METHOD_MOBILE_APP)
            }
        }
        pushUpdate(panel, "groups" to groups, "sensors" to sensors)
        return JsonPrimitive(true)
    }

    /** sendPanelPanic {"groups":[i],"location":{latitude,longitude}?} -> true: the groups go to alarm, a 1120 event each. */
    private fun panic(s: PanelSocket, data: JsonElement): JsonElement {
        val (panel, account) = session(s)
        val request = data.obj()
        val groups = groupsOf(panel, request, account)
        val user = panelUser(panel, account)
        if (panel.status().get("panicButtonAllowed")?.asBoolean == false || user?.get("mobilePanicAllowed")?.asBoolean == false) {
            throw WsError(WS_PROHIBITED)
        }
        for (group in groups) {
            group.setBits(ALARM, true)
            group.addProperty("lastAlarmTime", System.currentTimeMillis())
            addEvent(panel, 1120, "alarms_restores") {
                addProperty("initiator", initiatorName(user, account))
                add("initiator_index", user?.get("index") ?: JsonNull.INSTANCE)
                add("target", group.get("name") ?: JsonNull.INSTANCE)
                add("target_index", group.get("index"))
                addProperty("info_value", METHOD_MOBILE_APP)
                request.get("location")?.takeIf { it.isJsonObject }?.let { location -> add("extra", JsonObject().apply { add("location", location) }) }
            }
        }
        pushUpdate(panel, "groups" to groups)
        return JsonPrimitive(true)
    }

    /** executeRelayOn / executeRelayOff {"index": outputIndex} of a relay or valve -> true; on closes it (opens an inverted relay). */
    private fun relay(s: PanelSocket, data: JsonElement, on: Boolean): JsonElement {
        val (panel, _) = session(s)
        val output = data.obj().long("index") ?: throw WsError(WS_BAD_REQUEST)
        val (key, device) = listOf("relays", "valves").firstNotNullOfOrNull { key ->
            panel.array(key).firstOrNull { it.long("outputIndex") == output }?.let { key to it }
        } ?: throw WsError(WS_NOT_FOUND)
        device.setBits(CLOSE, on != (device.long("inversion") == 1L))
        pushUpdate(panel, key to listOf(device))
        return JsonPrimitive(true)
    }

    /** executeAddBypasses / executeDismissBypasses {"bypasses":[sensor index]} -> true. */
    private fun bypass(s: PanelSocket, data: JsonElement, on: Boolean): JsonElement {
        val (panel, _) = session(s)
        val sensors = sensorsOf(panel, data.obj().longs("bypasses").ifEmpty { throw WsError(WS_BAD_REQUEST) })
        sensors.forEach { it.setBits(EMPTY, on) }
        pushUpdate(panel, "sensors" to sensors)
        return JsonPrimitive(true)
    }

    /** getPanelUsers <serial> -> [AllowedUser], "keyFob" (an index in the data) expanded to the key fob. */
    private fun panelUsers(s: PanelSocket, data: JsonElement): JsonElement {
        val panel = accountPanel(account(s), data.longOrNull() ?: throw WsError(WS_BAD_REQUEST))
        return panel.array("users").map { user ->
            user.deepCopy().apply {
                remove("keyFob")
                user.long("keyFob")?.let { i -> panel.array("keyFobs").firstOrNull { it.long("index") == i } }
                    ?.let { add("keyFob", it.deepCopy()) }
            }
        }.toJsonArray()
    }

    /** updatePanelUser AllowedUser -> true: without "index" adds a user, else changes the sent fields ("324" if none differ). */
    private fun updateUser(s: PanelSocket, data: JsonElement): JsonElement {
        val (panel, account) = session(s)
        if (panelUser(panel, account)?.get("userManagementDisabled")?.asBoolean == true) throw WsError(WS_PROHIBITED)
        val request = data.obj()
        val users = panel.list("users")
        val index = request.long("index")
        val user = if (index != null) {
            panel.array("users").firstOrNull { it.long("index") == index } ?: throw WsError(WS_NOT_FOUND)
        } else {
            if (request.string("name").isNullOrBlank()) throw WsError(WS_BAD_REQUEST)
            val next = (panel.array("users").mapNotNull { it.long("index") }.maxOrNull() ?: -1L) + 1
            JsonObject().apply {
                addProperty("index", next)
                NEW_USER.entrySet().forEach { (key, value) -> add(key, value.deepCopy()) }
                users.add(this)
            }
        }
        var changed = index == null
        for (key in USER_EDITABLE) {
            val value = request.get(key)?.takeIf { !it.isJsonNull } ?: continue
            if (user.get(key) != value) { user.add(key, value.deepCopy()); changed = true }
        }
        if (!changed) throw WsError(WS_NOT_CHANGED)
        return JsonPrimitive(true)
    }

    /** removePanelUser {"index",..} -> true. */
    private fun removeUser(s: PanelSocket, data: JsonElement): JsonElement {
        val (panel, account) = session(s)
        if (panelUser(panel, account)?.get("userManagementDisabled")?.asBoolean == true) throw WsError(WS_PROHIBITED)
        val index = data.obj().long("index") ?: throw WsError(WS_BAD_REQUEST)
        if (!panel.list("users").removeAll { it.isJsonObject && it.asJsonObject.long("index") == index }) throw WsError(WS_NOT_FOUND)
        return JsonPrimitive(true)
    }

    /** subscribeOnPanel {serial, firebaseCloudMessagingToken, clientInfo, notifyArmDisarm, notifyAlarm?} -> true. */
    private fun subscribeOnPanel(s: PanelSocket, data: JsonElement): JsonElement {
        val account = account(s)
        val request = data.obj()
        val panel = accountPanel(account, request.long("serial") ?: throw WsError(WS_BAD_REQUEST))
        val settings = pushSettingsOf(serialOf(panel.get("serial"))!!, account, create = true)!!
        request.get("notifyArmDisarm")?.takeIf { !it.isJsonNull }?.let { settings.add("armDisarmPushesEnabled", it) }
        request.get("notifyAlarm")?.takeIf { !it.isJsonNull }?.let { settings.add("alarmPushesEnabled", it) }
        request.string("firebaseCloudMessagingToken")?.takeIf { it.isNotBlank() }
            ?.let { rememberPhoneToken(account, it, null, request.string("clientInfo")) }
        return JsonPrimitive(true)
    }

    private fun JsonElement.obj(): JsonObject = takeIf { it.isJsonObject }?.asJsonObject ?: throw WsError(WS_BAD_REQUEST)

    private fun JsonObject.hasBits(bits: Int): Boolean = ((long("state") ?: 0L).toInt() and bits) == bits

    private fun JsonObject.setBits(bits: Int, on: Boolean) {
        val state = (long("state") ?: 0L).toInt()
        addProperty("state", if (on) state or bits else state and bits.inv())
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

    // ---------------------------------------------------------------- home tab

    private val heldOpenings = mutableListOf<Pair<PanelSocket, String>>()

    /** While true the panels answer no session opening (a panel slow to answer); set back to false, the held ones are answered. */
    var panelsSilent = false
        set(value) = synchronized(lock) {
            field = value
            if (!value) heldOpenings.toList().also { heldOpenings.clear() }.forEach { (s, text) -> s.socket?.let { command(s, it, text) } }
        }

    private fun holdOpening(s: PanelSocket, text: String): Boolean = panelsSilent.also { if (it) heldOpenings += s to text }

    /** Aborts every panel socket (close code 4001), as when the panels' node restarts. */
    fun dropPanelSockets() = synchronized(lock) { sockets.toList().forEach { it.socket?.close(4001, "Connection aborted") } }

    /** POST api/custom-preferences/panel/ {panelSerial, preferencesType, preferencesIndex, valueString} -> the preference's index; kept in "customPreferences". */
    private fun setPanelPreference(body: JsonObject, account: JsonObject): MockResponse =
        storePanelPreference(body, account)?.let { ok(JsonPrimitive(it)) } ?: error(CODE_NOT_FOUND, "Panel not found")

    /** Keeps the preference of a panel of the account; its index, or null when the panel is not the account's. */
    private fun storePanelPreference(body: JsonObject, account: JsonObject): Long? {
        val serial = body.long("panelSerial")
        if (accountPanels(account).none { serialOf(it.get("serial")) == serial }) return null
        val type = body.long("preferencesType") ?: throw BadRequest("No preferencesType")
        val index = body.long("preferencesIndex") ?: throw BadRequest("No preferencesIndex")
        val prefs = state.list("customPreferences")
        prefs.removeAll { it.isJsonObject && it.asJsonObject.let { p -> serialOf(p.get("panel_serial")) == serial && p.long("preferences_type") == type && p.long("preferences_index") == index } }
        prefs.add(JsonObject().apply {
            addProperty("panel_serial", "%012X".format(serial))
            addProperty("preferences_type", type)
            addProperty("preferences_index", index)
            addProperty("value_string", body.string("valueString"))
        })
        return index
    }

    /** The uploaded group photos by file name, served at group-photos/{name}. */
    val groupPhotoFiles = ConcurrentHashMap<String, ByteArray>()

    /** The account's panel of the path's decimal serial, or null. */
    private fun pathPanel(c: Call, account: JsonObject): JsonObject? =
        accountPanels(account).firstOrNull { serialOf(it.get("serial")) == c.params["serial"]?.toLongOrNull() }

    /** POST api/panel/group/photo/{serial}/{group} multipart "file" -> the photo's url; kept in "groupPhotos", replacing the group's last one. */
    private fun uploadGroupPhoto(c: Call, account: JsonObject): MockResponse {
        val panel = pathPanel(c, account) ?: return error(CODE_NOT_FOUND, "Panel not found")
        val group = c.params["group"]?.toLongOrNull()?.takeIf { g -> panel.array("groups").any { it.long("index") == g } }
            ?: return error(CODE_NOT_FOUND, "Group not found")
        val boundary = c.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: throw BadRequest("Not multipart")
        val bytes = okhttp3.MultipartReader(c.request.body.clone(), boundary).use { reader ->
            generateSequence { reader.nextPart() }
                .firstOrNull { it.headers["Content-Disposition"]?.contains("name=\"file\"") == true }?.body?.readByteArray()
        } ?: throw BadRequest("No file")
        deleteGroupPhoto(c, account)
        val uuid = java.util.UUID.randomUUID().toString()
        groupPhotoFiles["$uuid.jpeg"] = bytes
        val url = "http://127.0.0.1:${server!!.port}/group-photos/$uuid.jpeg"
        state.list("groupPhotos").add(JsonObject().apply {
            addProperty("uuid", uuid)
            addProperty("panel_serial", "%012X".format(serialOf(panel.get("serial"))))
            addProperty("group_id", group)
            add("user_id", account.get("id"))
            addProperty("url", url)
        })
        return ok(JsonPrimitive(url))
    }

    /** DELETE api/panel/group/photo/{serial}/{group} -> whether a photo was deleted. */
    private fun deleteGroupPhoto(c: Call, account: JsonObject): MockResponse {
        val serial = serialOf(pathPanel(c, account)?.get("serial")) ?: return error(CODE_NOT_FOUND, "Panel not found")
        val photos = state.list("groupPhotos")
        val gone = photos.filter { p -> p.asJsonObject.let { serialOf(it.get("panel_serial")) == serial && it.long("group_id") == c.params["group"]?.toLongOrNull() } }
        gone.forEach { p -> photos.remove(p); groupPhotoFiles.remove("${p.asJsonObject.string("uuid")}.jpeg") }
        return ok(JsonPrimitive(gone.isNotEmpty()))
    }

    /** POST api/custom-preferences/panel/create_list [request] -> an envelope a request, its result true when it is kept. */
    private fun setPanelPreferences(c: Call, account: JsonObject): MockResponse = ok(c.bodyArray().map { request ->
        if (storePanelPreference(request.asJsonObject, account) != null) envelopeBody(JsonPrimitive(true), JsonNull.INSTANCE)
        else envelopeBody(JsonNull.INSTANCE, errorBody(CODE_NOT_FOUND, "Panel not found"))
    }.toJsonArray())

    /** The panel arms no group with an open (busy) sensor that is neither bypassed nor in [bypasses]: "319". */
    private fun refuseOpenSensors(panel: JsonObject, groups: List<JsonObject>, bypasses: List<Long>) {
        val indexes = groups.map { it.long("index") }
        if (panel.array("sensors").any { it.long("groupIndex") in indexes && it.hasBits(BUSY) && !it.hasBits(EMPTY) && it.long("index") !in bypasses }) {
            throw WsError(WS_PROHIBITED)
        }
    }

    // ---------------------------------------------------------------- account

    /** GET api/user/change_password?password=md5&token=code -> true when code is the last one mailed by a reset; sets the password. */
    private fun changePassword(c: Call): MockResponse {
        val reset = array("passwordResets").lastOrNull { it.string("code") == c.query("token") && c.query("token") != null }
            ?: return error(CODE_BAD_REQUEST, "Invalid or expired link")
        val password = c.query("password")?.takeIf { it.isNotEmpty() } ?: throw BadRequest("No password")
        val account = accounts().first { it.string("email").equals(reset.string("email"), ignoreCase = true) }
        account.remove("password")
        account.addProperty("password_md5", password.lowercase())
        reset.remove("code")
        return ok(JsonPrimitive(true))
    }

    private val downServers = CopyOnWriteArrayList<MockWebServer>()

    /** Another server of the cloud's lists that is down: it answers every request 503 and counts them. */
    fun downServer(): MockWebServer = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = error(503, "Service unavailable", httpStatus = 503)
        }
        it.start(InetAddress.getByName("127.0.0.1"), 0)
        downServers += it
    }

    // ---------------------------------------------------------------- history and user access

    /** The file server's picture set of this uuid in "pictureSets" {uuid, device, pictures:[{picture_number, picture_format, received_percentage, image (base64)}]}, if on the account's panel. */
    private fun pictureSet(account: JsonObject, uuid: String?): JsonObject? = array("pictureSets").firstOrNull { set ->
        set.string("uuid") == uuid && accountPanels(account).any { serialOf(it.get("serial")) == serialOf(set.get("device")) }
    }

    private fun pictureFields(picture: JsonObject, vararg keys: String) = JsonObject().apply { keys.forEach { add(it, picture.get(it)) } }

    /** GET api/v1/pictures/info/{uuid}?fields=.. -> [EventPicture] of the set; a set not held has none. */
    private fun pictureInfo(c: Call, account: JsonObject): MockResponse =
        ok(pictureSet(account, c.params["uuid"])?.array("pictures").orEmpty().map { picture ->
            select(pictureFields(picture, "picture_number", "picture_format").apply { addProperty("uuid", c.params["uuid"]) }, c.fields())
        }.toJsonArray())

    /** POST api/v1/pictures/info/ {"picture_set_uuids":[..]} -> [PictureSetDownloadInfo] of the sets held. */
    private fun pictureStates(c: Call, account: JsonObject): MockResponse =
        ok(c.bodyJson().strings("picture_set_uuids").mapNotNull { uuid -> pictureSet(account, uuid)?.let { set ->
            JsonObject().apply {
                addProperty("picture_set_uuid", uuid)
                add("pictures", set.array("pictures").map { pictureFields(it, "picture_number", "picture_format", "received_percentage") }.toJsonArray())
            }
        } }.toJsonArray())

    /** GET api/v1/pictures/data/{uuid}/{number} -> the received part of the picture as frames {pictureSize, frameOffset, frameData (base64)}, one JSON a line. */
    private fun pictureData(c: Call, account: JsonObject): MockResponse {
        val picture = pictureSet(account, c.params["uuid"])?.array("pictures")
            ?.firstOrNull { it.long("picture_number") == c.params["number"]?.toLongOrNull() }
            ?: return error(CODE_NOT_FOUND, "Picture not found")
        val bytes = java.util.Base64.getDecoder().decode(picture.string("image") ?: "")
        val received = (bytes.size * (picture.long("received_percentage") ?: 0L) / 100).toInt()
        val frames = (0 until received step FRAME_SIZE).joinToString("") { offset ->
            gson.toJson(JsonObject().apply {
                addProperty("pictureSize", bytes.size)
                addProperty("frameOffset", offset)
                addProperty("frameData", java.util.Base64.getEncoder().encodeToString(bytes.copyOfRange(offset, minOf(offset + FRAME_SIZE, received))))
            }) + "\n"
        }
        return MockResponse().setHeader("Content-Type", "application/x-ndjson").setBody(frames)
    }

    // ---------------------------------------------------------------- cameras

    /** POST api/custom-preferences/user/ {preferencesType, preferencesIndex (null: a new one), valueString} -> the index. */
    private fun saveUserPreference(c: Call, account: JsonObject): MockResponse {
        val body = c.bodyJson()
        val type = body.long("preferencesType") ?: throw BadRequest("No preferencesType")
        val mine = array("userPreferences").filter { it.long("user_id") == account.long("id") && it.long("preferences_type") == type }
        val index = body.long("preferencesIndex") ?: ((mine.mapNotNull { it.long("preferences_index") }.maxOrNull() ?: 0L) + 1)
        val pref = mine.firstOrNull { it.long("preferences_index") == index }
            ?: JsonObject().also { state.list("userPreferences").add(it) }
        pref.addProperty("user_id", account.long("id"))
        pref.addProperty("preferences_type", type)
        pref.addProperty("preferences_index", index)
        pref.addProperty("value_string", body.string("valueString") ?: throw BadRequest("No valueString"))
        return ok(JsonPrimitive(index))
    }

    /** DELETE api/custom-preferences/user/{type}/{index} -> true; an unknown one is not found. */
    private fun deleteUserPreference(c: Call, account: JsonObject): MockResponse {
        val list = state.list("userPreferences")
        val pref = list.firstOrNull {
            it.asJsonObject.let { p -> p.long("user_id") == account.long("id") && p.long("preferences_type") == c.params["type"]?.toLongOrNull() &&
                p.long("preferences_index") == c.params["index"]?.toLongOrNull() }
        } ?: return error(CODE_NOT_FOUND, "No such preference")
        list.remove(pref)
        return ok(JsonPrimitive(true))
    }

    /**
     * The camera cloud, state "cameraCloud": appId/appSecret (each request signed with them),
     * devices (deviceId, password, name, online, bound to the app's account, channels) and
     * subAccounts (account e-mail, openid, devices it may use). Admin tokens come from the account
     * server (api/dahua/credentials), sub-account tokens from openapi/subAccountToken.
     * Answers `{"result":{"code":"0"|error code,"msg","data"},"id"}`.
     */
    private fun cameraCloud(c: Call): MockResponse {
        val body = c.bodyJson()
        val cloud = state.getAsJsonObject("cameraCloud")
        val system = body.getAsJsonObject("system") ?: JsonObject()
        val p = body.getAsJsonObject("params") ?: JsonObject()
        fun answer(code: String, msg: String, data: JsonElement = JsonNull.INSTANCE) = MockResponse()
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(JsonObject().apply {
                add("result", JsonObject().apply { addProperty("code", code); addProperty("msg", msg); add("data", data) })
                add("id", body.get("id"))
            }))
        fun ok(vararg data: Pair<String, Any?>) = answer("0", "Operation is successful.", gson.toJsonTree(data.toMap()))
        val sign = md5Hex("time:${system.long("time")},nonce:${system.string("nonce")},appSecret:${cloud.string("appSecret")}")
        if (system.string("appId") != cloud.string("appId") || system.string("sign") != sign) return answer("SN1001", "Sign error")
        val token = p.string("token")
        val admin = token != null && cameraAdminTokens.containsKey(token)
        val sub = cloud.array("subAccounts").firstOrNull { it.string("openid") == cameraSubTokens[token] }
        val device = cloud.array("devices").firstOrNull { it.string("deviceId") == p.string("deviceId") }
        fun subDevice() = device?.takeIf { sub != null && it.string("deviceId") in sub.strings("devices") && it.get("bound").asBoolean }
        val method = c.params["method"]
        if (method in CAMERA_ADMIN_METHODS && !admin || method in CAMERA_SUB_METHODS && sub == null) return answer("TK1002", "Token is invalid")
        return when (method) {
            "getOpenIdByAccount" -> cloud.array("subAccounts").firstOrNull { it.string("account") == p.string("account") }
                ?.let { ok("openid" to it.string("openid")) } ?: answer("SUB1008", "Sub account does not exist")
            "createSubAccount" -> {
                if (cloud.array("subAccounts").any { it.string("account") == p.string("account") }) return answer("SUB1002", "Sub account exists")
                val openid = "openid-" + newToken().take(12)
                cloud.list("subAccounts").add(JsonObject().apply { addProperty("account", p.string("account")); addProperty("openid", openid); add("devices", JsonArray()) })
                ok("openid" to openid)
            }
            "subAccountToken" -> cloud.array("subAccounts").firstOrNull { it.string("openid") == p.string("openid") }
                ?.let { answer("0", "Operation is successful.", cameraToken(cameraSubTokens, it.string("openid")!!)) }
                ?: answer("SUB1004", "Sub account does not exist")
            "subAccountDeviceList" -> {
                val list = cloud.array("devices").filter { it.get("bound").asBoolean && it.string("deviceId") in sub!!.strings("devices") }.map { d ->
                    val status = if (d.get("online").asBoolean) "online" else "offline"
                    mapOf("deviceId" to d.string("deviceId"), "name" to d.string("name"), "status" to status,
                        "playToken" to md5Hex("play:" + d.string("deviceId")).take(16),
                        "channels" to d.array("channels").map { ch -> mapOf("channelId" to ch.string("channelId"), "channelName" to ch.string("channelName"), "status" to status) })
                }
                ok("count" to list.size, "deviceList" to list)
            }
            "bindDevice" -> when {
                device == null -> answer("DV1002", "Device does not exist")
                device.get("bound").asBoolean -> answer("DV1003", "Device is bound")
                !device.get("online").asBoolean -> answer("DV1007", "Device is offline")
                device.string("password") != p.string("code") -> answer("DV1025", "Wrong device password")
                else -> { device.addProperty("bound", true); ok() }
            }
            "addPolicy" -> {
                val target = cloud.array("subAccounts").firstOrNull { it.string("openid") == p.string("openid") } ?: return answer("SUB1004", "Sub account does not exist")
                val ids = p.getAsJsonObject("policy")?.array("statement").orEmpty().mapNotNull { it.string("resource")?.removePrefix("dev:") }
                if (ids.any { id -> cloud.array("devices").none { it.string("deviceId") == id && it.get("bound").asBoolean } }) return answer("DV1002", "Device is not bound")
                ids.filter { it !in target.strings("devices") }.forEach { target.list("devices").add(it) }
                ok()
            }
            "unBindDevice" -> {
                if (device == null || !device.get("bound").asBoolean) return answer("DV1004", "Device is not bound")
                device.addProperty("bound", false)
                cloud.array("subAccounts").forEach { it.list("devices").remove(JsonPrimitive(device.string("deviceId"))) }
                ok()
            }
            "modifyDeviceName" -> subDevice()?.let { d ->
                val channel = d.array("channels").firstOrNull { it.string("channelId") == p.string("channelId") }
                (channel ?: d).addProperty(if (channel != null) "channelName" else "name", p.string("name"))
                ok()
            } ?: answer("DV1009", "No permission for the device")
            "setDeviceSnapEnhanced" -> subDevice()?.let { d ->
                if (!d.get("online").asBoolean) return answer("DV1007", "Device is offline")
                val name = "${d.string("deviceId")}-${p.string("channelId")}-${snapshots.size + 1}.jpg"
                snapshots[name] = snapshotJpeg()
                ok("url" to "http://127.0.0.1:${server!!.port}/snapshots/$name")
            } ?: answer("DV1009", "No permission for the device")
            else -> { unhandled += "POST ${c.request.path}"; error(404, "Not found", httpStatus = 404) }
        }
    }

    /** Camera-cloud tokens handed out, token -> whose ("admin" or a sub-account's openid). */
    val cameraAdminTokens = ConcurrentHashMap<String, String>()
    val cameraSubTokens = ConcurrentHashMap<String, String>()
    /** Snapshots taken by the camera cloud, file name -> JPEG. */
    val snapshots = ConcurrentHashMap<String, ByteArray>()

    private fun cameraToken(tokens: MutableMap<String, String>, owner: String): JsonObject {
        val token = newToken()
        tokens[token] = owner
        return JsonObject().apply { addProperty("accessToken", token); addProperty("expireTime", tokenLifetimeMs / 1000) }
    }

    /** A camera frame: a plain grey 64x48 JPEG. */
    private fun snapshotJpeg(): ByteArray {
        val image = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // Every snapshot is this same flat grey 64x48 frame, whatever device or channel is asked
        // for, where a real camera's snapshot shows what the camera sees. Snapshots differ only by
        // their names in snapshots, which carry the device, the channel and a running count.
        for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, 0x808080)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    // ---------------------------------------------------------------- settings

    /** DELETE api/user/{user_id} -> true: the signed-in account deletes itself, its tokens end. */
    private fun deleteAccount(c: Call, account: JsonObject): MockResponse {
        if (c.params["user_id"]?.toLongOrNull() != account.long("id")) return error(CODE_FORBIDDEN, "Not your account")
        if (state.get("account") == account) state.remove("account") else state.getAsJsonArray("accounts").remove(account)
        sessions.values.removeIf { it.accountId == account.long("id") }
        return ok(JsonPrimitive(true))
    }

    /**
     * POST geofence/change {serial, phoneToken, geoOperation: "Entry"|"Exit"} (no auth token) -> bare true when the
     * serial is a panel and the operation known; kept in "geofenceChanges" (the push the phone's user gets).
     */
    private fun geofenceChange(c: Call): MockResponse {
        val body = c.bodyJson()
        val known = serialOf(body.get("serial"))?.let { panel(it) } != null && body.string("geoOperation") in listOf("Entry", "Exit")
        if (known) state.list("geofenceChanges").add(body)
        return MockResponse().setHeader("Content-Type", "application/json").setBody(known.toString())
    }

    private val readingsEpoch = System.currentTimeMillis()

    /**
     * GET api/user/deviceTemperatures?deviceSerial&fromTimestamp&toTimestamp -> the readings of
     * "temperatureReadings" ({deviceSerial, hoursAgo, temperature}) of a sensor on the account's
     * panels, in the window, oldest first.
     */
    private fun deviceTemperatures(c: Call, account: JsonObject): MockResponse {
        val device = c.query("deviceSerial")?.toLongOrNull() ?: return error(CODE_BAD_REQUEST, "deviceSerial")
        val from = c.query("fromTimestamp")?.toLongOrNull() ?: 0L
        val to = c.query("toTimestamp")?.toLongOrNull() ?: Long.MAX_VALUE
        val panel = accountPanels(account).firstOrNull { p -> p.array("sensors").any { it.long("serial") == device } }
            ?: return ok(JsonArray())
        return ok(array("temperatureReadings").filter { it.long("deviceSerial") == device }
            .map { r -> readingsEpoch - (r.long("hoursAgo") ?: 0L) * 3_600_000L to r }
            .filter { (time, _) -> time in from..to }
            .sortedBy { it.first }
            .map { (time, r) ->
                JsonObject().apply {
                    addProperty("timestamp", time); addProperty("panelSerial", serialOf(panel.get("serial")))
                    addProperty("deviceSerial", device); add("temperature", r.get("temperature"))
                }
            }.toJsonArray())
    }

    /**
     * GET api/user/deviceBatteryInfo?deviceSerial&panelSerial -> the readings of "batteryReadings" ({deviceSerial,
     * panelSerial, hoursAgo, batteryVoltage, batteryCapacity}) of that device on that panel of the account's, oldest first.
     */
    private fun deviceBatteryInfo(c: Call, account: JsonObject): MockResponse {
        val device = c.query("deviceSerial")?.toLongOrNull() ?: return error(CODE_BAD_REQUEST, "deviceSerial")
        val panel = c.query("panelSerial")?.toLongOrNull() ?: return error(CODE_BAD_REQUEST, "panelSerial")
        if (accountPanels(account).none { serialOf(it.get("serial")) == panel }) return ok(JsonArray())
        return ok(array("batteryReadings").filter { serialOf(it.get("deviceSerial")) == device && serialOf(it.get("panelSerial")) == panel }
            .sortedByDescending { it.long("hoursAgo") ?: 0L }
            .map { r ->
                JsonObject().apply {
                    addProperty("timestamp", readingsEpoch - (r.long("hoursAgo") ?: 0L) * 3_600_000L)
                    add("batteryVoltage", r.get("batteryVoltage")); add("batteryCapacity", r.get("batteryCapacity"))
                }
            }.toJsonArray())
    }

    /** GET api/settings/panel/{serial} -> {pir_cams: the panel's "pirCamPermissions"}, for its owner. */
    private fun panelSettings(c: Call, account: JsonObject): MockResponse {
        val panel = ownedPanel(c, account) ?: return error(CODE_FORBIDDEN, "Not the panel's owner")
        return ok(JsonObject().apply { add("pir_cams", panel.list("pirCamPermissions").deepCopy()) })
    }

    /** POST api/settings/panel/{serial}/pir_cam/photos/permissions?zone&attached_users&monitoring_company -> true. */
    private fun pirCamPermission(c: Call, account: JsonObject): MockResponse {
        val panel = ownedPanel(c, account) ?: return error(CODE_FORBIDDEN, "Not the panel's owner")
        val zone = c.query("zone")?.toLongOrNull()
        val cam = panel.array("pirCamPermissions").firstOrNull { it.long("zone") == zone } ?: return error(CODE_NOT_FOUND, "No such PirCam")
        c.query("attached_users")?.let { cam.addProperty("attached_users_can_view_photos", it.toBoolean()) }
        c.query("monitoring_company")?.let { cam.addProperty("monitoring_company_can_view_photos", it.toBoolean()) }
        return ok(JsonPrimitive(true))
    }

    private fun ownedPanel(c: Call, account: JsonObject): JsonObject? =
        accountPanels(account).firstOrNull { serialOf(it.get("serial")) == c.params["serial"]?.toLongOrNull() && it.long("owner_id") == account.long("id") }

    private fun anyArmed(panel: JsonObject) = panel.array("groups").any { ((it.long("state") ?: 0L).toInt() and CLOSE) != 0 }

    /** scanWiFiAccessPoints -> the panel's "wifiAccessPoints" [{name, signal}], the one it is on selected. */
    private fun scanWiFi(s: PanelSocket): JsonElement {
        val (panel, _) = session(s)
        val current = panel.status().string("wifiName")
        return panel.array("wifiAccessPoints").map { ap ->
            ap.deepCopy().apply { addProperty("selected", ap.string("name") == current) }
        }.toJsonArray()
    }

    /** updatePanel {wifiName, wifiPassword, ..} -> true: the sent fields go to the panel's status; "319" while a group is armed. */
    private fun updatePanel(s: PanelSocket, data: JsonElement): JsonElement {
        val (panel, _) = session(s)
        if (anyArmed(panel)) throw WsError(WS_PROHIBITED)
        val status = panel.get("status")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { panel.add("status", it) }
        data.obj().entrySet().filter { !it.value.isJsonNull }.forEach { (key, value) -> status.add(key, value.deepCopy()) }
        pushes += sockets.filter { it.serial == serialOf(panel.get("serial")) } to stateChanges("update", JsonObject().apply { add("panel", panelStatus(panel)) })
        return JsonPrimitive(true)
    }

    /** updateSensor {index, alarmIfTemperatureHigher/Lower, ..} -> true; "319" while a group is armed. */
    private fun updateSensor(s: PanelSocket, data: JsonElement): JsonElement {
        val (panel, _) = session(s)
        if (anyArmed(panel)) throw WsError(WS_PROHIBITED)
        val request = data.obj()
        val sensor = sensorsOf(panel, listOfNotNull(request.long("index"))).singleOrNull() ?: throw WsError(WS_BAD_REQUEST)
        for (key in listOf("name", "alarmIfTemperatureHigher", "alarmIfTemperatureLower")) {
            request.get(key)?.takeIf { !it.isJsonNull }?.let { sensor.add(key, it.deepCopy()) }
        }
        pushUpdate(panel, "sensors" to listOf(sensor))
        return JsonPrimitive(true)
    }

    /** removeKeyFob <index> -> true: the key fob leaves the panel (and its user); "319" while a group is armed. */
    private fun removeKeyFob(s: PanelSocket, data: JsonElement): JsonElement {
        val (panel, _) = session(s)
        if (anyArmed(panel)) throw WsError(WS_PROHIBITED)
        val index = data.longOrNull() ?: throw WsError(WS_BAD_REQUEST)
        if (!panel.list("keyFobs").removeAll { it.isJsonObject && it.asJsonObject.long("index") == index }) throw WsError(WS_NOT_FOUND)
        panel.array("users").filter { it.long("keyFob") == index }.forEach { it.remove("keyFob") }
        val removed = JsonObject().apply { ENTITY_KEYS.forEach { add(it, JsonArray()) }; add("keyFobs", JsonArray().apply { add(index) }) }
        pushes += sockets.filter { it.serial == serialOf(panel.get("serial")) } to
            wsFrame("panelStateChanges", 0, JsonObject().apply { add("delete", removed) }, null)
        return JsonPrimitive(true)
    }

    // ---------------------------------------------------------------- monitoring company

    // Data: "countries" (CountryModel); "alarmStations" with "country_id", "logo" {file: base64 PNG, type} and
    // "accounts" (contract numbers the company already holds); "accounts" (other users, e.g. a guest engineer); a
    // panel's "guest_engineers_info" {userId: access end ms}; "applications" (ApplicationModel).
    private val APPLICATION_TYPES = listOf("PUT_ON_SERVICE", "REFUSE_SERVICE", "PUT_PANEL_ON_MONITORING", "REFUSE_PANEL_FROM_MONITORING")
    private val OPEN_STATUSES = listOf("NEW", "IN_PROCESS")

    /** GET api/country/?restrict={code?}&fields=.. -> [CountryModel] of "countries", by name_en. */
    private fun countries(c: Call): MockResponse {
        val code = c.restrict().string("code")
        val list = array("countries").filter { code == null || it.string("code").equals(code, ignoreCase = true) }
            .sortedBy { it.string("name_en") }
        return ok(list.map { select(it, c.fields()) }.toJsonArray())
    }

    /** GET api/alarm_station/?restrict={country_id,query,order_by,order_direction}&fields=.. -> [SoltaVoModel] of that country whose name or description holds the query. */
    private fun alarmStations(c: Call): MockResponse {
        val r = c.restrict()
        val country = r.long("country_id")
        val query = r.string("query").orEmpty().trim()
        val key = r.string("order_by") ?: "name"
        val list = array("alarmStations")
            .filter { country == null || it.long("country_id") == country }
            .filter { s -> query.isEmpty() || listOf("name", "description").any { s.string(it).orEmpty().contains(query, ignoreCase = true) } }
            .sortedBy { it.string(key).orEmpty().lowercase() }
        return ok((if (r.string("order_direction") == "DESC") list.reversed() else list).map { select(it, c.fields()) }.toJsonArray())
    }

    /** GET api/alarm_station/{id}/logo -> the station's "logo" {file, type}; 404 when it has none. */
    private fun alarmStationLogo(c: Call): MockResponse {
        val logo = station(c.params["id"]?.toLongOrNull()?.let { JsonPrimitive(it) })?.get("logo")?.takeIf { it.isJsonObject }
            ?: return error(CODE_NOT_FOUND, "No logo")
        return ok(logo)
    }

    /** PUT api/application/ ApplicationModel -> new id; the account's panel, a known station, none open for the panel. */
    private fun fileApplication(c: Call, account: JsonObject): MockResponse {
        val body = c.bodyJson()
        val serial = body.long("serial_number")
        val panel = accountPanels(account).firstOrNull { serialOf(it.get("serial")) == serial }
            ?: return error(CODE_NOT_FOUND, "Panel not found")
        station(body.get("alarm_station_id")) ?: return error(CODE_NOT_FOUND, "Alarm station not found")
        if (body.string("type") !in APPLICATION_TYPES) throw BadRequest("Bad type")
        if (array("applications").any { serialOf(it.get("serial_number")) == serial && it.string("status") in OPEN_STATUSES }) {
            return error(CODE_FORBIDDEN, "The panel has an open application")
        }
        val id = (array("applications").mapNotNull { it.long("id") }.maxOrNull() ?: 0L) + 1
        val now = System.currentTimeMillis()
        state.list("applications").add(JsonObject().apply {
            addProperty("id", id)
            for (key in listOf("type", "alarm_station_id", "applicant_phone", "device_address", "info", "account")) {
                body.get(key)?.takeIf { !it.isJsonNull }?.let { add(key, it) }
            }
            add("serial_number", panel.get("serial"))
            add("applicant_email", account.get("email"))
            addProperty("status", "NEW")
            addProperty("time_of_creation", now)
            addProperty("time_of_modification", now)
        })
        return ok(JsonPrimitive(id))
    }

    /** POST api/application/change_status/{id}?status=REJECTED -> true; only an open application of the account's panels. */
    private fun changeApplicationStatus(c: Call, account: JsonObject): MockResponse {
        val serials = accountPanels(account).mapNotNull { serialOf(it.get("serial")) }.toSet()
        val application = array("applications").firstOrNull { it.long("id") == c.params["id"]?.toLongOrNull() && serialOf(it.get("serial_number")) in serials }
            ?: return error(CODE_NOT_FOUND, "Application not found")
        val status = c.query("status") ?: throw BadRequest("No status")
        if (application.string("status") !in OPEN_STATUSES) return error(CODE_FORBIDDEN, "Application is closed")
        application.addProperty("status", status)
        application.addProperty("time_of_modification", System.currentTimeMillis())
        return ok(JsonPrimitive(true))
    }

    /** GET api/makssetup/is_account_number_free_monitoring?account_number=&monitoring_as_id= -> false when the company, a panel it monitors or an open application to it holds the number. */
    private fun accountNumberFree(c: Call): MockResponse {
        val number = c.query("account_number")?.toLongOrNull() ?: throw BadRequest("No account_number")
        val stationId = c.query("monitoring_as_id")?.toLongOrNull()
        val taken = station(stationId?.let { JsonPrimitive(it) })?.longs("accounts")?.contains(number) == true ||
            array("panels").any { it.long("monitoring_alarm_station_id") == stationId && it.long("account") == number } ||
            array("applications").any { it.long("alarm_station_id") == stationId && it.long("account") == number && it.string("status") in OPEN_STATUSES }
        return ok(JsonPrimitive(!taken))
    }

    /** POST api/panel/{serial}/add_guest_user?email=&period_in_minutes= -> true; the user's access ends after the period (404: no such user). */
    private fun addGuestUser(c: Call, account: JsonObject): MockResponse {
        val panel = ownPanel(c, account) ?: return error(CODE_NOT_FOUND, "Panel not found")
        val minutes = c.query("period_in_minutes")?.toLongOrNull()?.takeIf { it > 0 } ?: throw BadRequest("Bad period_in_minutes")
        val user = userByEmail(c) ?: return error(CODE_NOT_FOUND, "User not found")
        guestEngineers(panel).addProperty(user.long("id").toString(), System.currentTimeMillis() + minutes * 60_000)
        return ok(JsonPrimitive(true))
    }

    /** DELETE api/panel/{serial}/delete_guest_user?email= -> true; 404 when that user is no guest of the panel. */
    private fun deleteGuestUser(c: Call, account: JsonObject): MockResponse {
        val panel = ownPanel(c, account) ?: return error(CODE_NOT_FOUND, "Panel not found")
        val id = userByEmail(c)?.long("id")?.toString()
        if (id == null || guestEngineers(panel).remove(id) == null) return error(CODE_NOT_FOUND, "Guest user not found")
        return ok(JsonPrimitive(true))
    }

    /** GET api/user/?restrict={ids:[..]}&fields=id,email,pib -> those users. */
    private fun users(c: Call): MockResponse {
        val ids = c.restrict().longs("ids").toSet()
        val list = accounts().filter { it.long("id") in ids }
            .map { a -> select(JsonObject().apply { USER_FIELDS.filter { it != "password" }.forEach { f -> a.get(f)?.let { add(f, it) } } }, c.fields()) }
        return ok(list.toJsonArray())
    }

    private fun ownPanel(c: Call, account: JsonObject): JsonObject? =
        c.params["serial_number"]?.toLongOrNull()?.let { panel(it) }?.takeIf { it.long("owner_id") == account.long("id") }

    private fun userByEmail(c: Call): JsonObject? =
        c.query("email")?.trim()?.let { email -> accounts().firstOrNull { it.string("email").equals(email, ignoreCase = true) } }

    private fun guestEngineers(panel: JsonObject): JsonObject =
        panel.get("guest_engineers_info")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { panel.add("guest_engineers_info", it) }

    /** The panel leaves this node: it is marked offline and each session on it gets the whole state again, as the cloud reports it. */
    fun panelGoesOffline(serial: Long) = synchronized(lock) {
        val panel = panel(serial) ?: return@synchronized
        (panel.get("status")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { panel.add("status", it) }).addProperty("online", false)
        val message = stateChanges("create", panelStates(panel))
        sockets.filter { it.serial == serial }.forEach { it.socket?.send(message) }
    }

    /** The panel reports its [key] devices (e.g. "keyboards", as a test changed them under [lock]): each session on it gets them in an `update`. */
    fun panelReports(serial: Long, key: String) = synchronized(lock) {
        val panel = panel(serial) ?: return@synchronized
        val message = stateChanges("update", JsonObject().apply {
            addProperty("time", System.currentTimeMillis() / 1000)
            add(key, panel.array(key).map { it.deepCopy() }.toJsonArray())
        })
        sockets.filter { it.serial == serial }.forEach { it.socket?.send(message) }
    }

    // ---------------------------------------------------------------- answers

    private fun ok(result: JsonElement): MockResponse = envelope(result, JsonNull.INSTANCE, 200)

    /** The cloud's error: HTTP [httpStatus] (200 unless the app should fail over) with the error envelope. */
    private fun error(code: Int, text: String, httpStatus: Int = 200): MockResponse =
        envelope(JsonNull.INSTANCE, errorBody(code, text), httpStatus)

    private fun errorBody(code: Int, text: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", "$code:${text.replace(':', ' ')}")
        add("errors", JsonArray())
    }

    private fun envelope(result: JsonElement, error: JsonElement, httpStatus: Int): MockResponse = MockResponse()
        .setResponseCode(httpStatus)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(envelopeBody(result, error)))

    private fun envelopeBody(result: JsonElement, error: JsonElement) = JsonObject().apply {
        add("result", result)
        add("error", error)
    }

    /** A JPEG file's answer, or 404 when there is none. */
    private fun jpeg(bytes: ByteArray?): MockResponse =
        bytes?.let { MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(it)) }
            ?: error(404, "Not found", httpStatus = 404)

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

        fun bodyArray(): List<JsonElement> = JsonParser.parseString(request.body.clone().readUtf8()).takeIf { it.isJsonArray }?.asJsonArray?.toList()
            ?: throw BadRequest("Malformed body")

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
        /** The stand-in cloud started last and not yet closed: the one the host's apps talk to. */
        @Volatile
        var running: StubCloud? = null

        const val CODE_BAD_REQUEST = 400
        const val CODE_UNAUTHORIZED = 401
        const val CODE_BAD_CREDENTIALS = 401
        const val CODE_FORBIDDEN = 403
        const val CODE_NOT_FOUND = 404

        const val WS_BAD_REQUEST = "400"
        const val WS_UNAUTHORIZED = "401"
        const val WS_NOT_FOUND = "404"
        const val WS_PANEL_UNREACHABLE = "311"
        const val WS_NO_SESSION = "316"
        const val WS_PROHIBITED = "319"
        const val WS_NOT_CHANGED = "324"

        /** State bits (the app's StatesValues). */
        const val BUSY = 0x1
        const val CLOSE = 0x2
        const val ALARM = 0x4
        const val WARNING = 0x10
        const val EMPTY = 0x40
        const val ARMED_STAY = WARNING or CLOSE

        /** Event info_value of an arm or disarm from the mobile app. */
        const val METHOD_MOBILE_APP = 2

        /** Bytes of a picture per frame of its data stream. */
        const val FRAME_SIZE = 16 * 1024

        private val NEW_USER: JsonObject = JsonParser.parseString(
            """{"state":0,"groupsAllowed":[],"pinCode":-1,"mobileAppAllowed":false,"mobilePanicAllowed":false,"userManagementDisabled":true}"""
        ).asJsonObject

        val ENTITY_KEYS = listOf("groups", "sensors", "keyboards", "relays", "valves", "keyFobs")
        val USER_EDITABLE = listOf(
            "name", "email", "state", "mobilePanicAllowed", "groupsAllowed", "pinCode", "mobileAppAllowed",
            "userManagementDisabled"
        )

        val USER_FIELDS = listOf(
            "id", "email", "phone", "password", "pib", "email_verified", "role",
            "client_type", "preferred_language", "password_should_change"
        )
        val BALANCE_FIELDS = listOf(
            "balance_info_present", "balance_subscription_fee", "balance_currency", "balance_balance",
            "balance_blocked", "balance_payment_date_info"
        )
        val OWNER_PERMISSIONS = listOf("CONFIGURE", "MANAGE", "DELETE")
        val CAMERA_ADMIN_METHODS = listOf("getOpenIdByAccount", "createSubAccount", "subAccountToken", "bindDevice", "addPolicy", "unBindDevice")
        val CAMERA_SUB_METHODS = listOf("subAccountDeviceList", "modifyDeviceName", "setDeviceSnapEnhanced")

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

        /** The array under [key], added empty when absent. */
        private fun JsonObject.list(key: String): JsonArray =
            get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(key, it) }

        private fun JsonObject.strings(key: String): List<String> =
            get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString } ?: emptyList()

        private fun JsonObject.longs(key: String): List<Long> =
            get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.longOrNull() ?: throw BadRequest("Bad $key") } ?: emptyList()

        private fun JsonElement.longOrNull(): Long? =
            takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()

        private fun List<JsonElement>.toJsonArray(): JsonArray = JsonArray().also { a -> forEach { a.add(it) } }
    }
}
