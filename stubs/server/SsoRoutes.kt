package stubs.server

import java.net.URLEncoder
import java.util.UUID

private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

private fun page(title: String, body: String) = Reply(
    200, "text/html; charset=utf-8",
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head><body>$body</body></html>".toByteArray()
)

/**
 * Sign-in: HEAD (or GET) `login/v2` → 302 to the SSO page `sso/authorize?state=…`; the page's form (or GET with `msisdn`) → 302 to
 * `sso/callback?state=…&code=…`, the URL the app's WebView client watches for; `login/websso?state&code` → `{"accessToken"}`.
 */
internal fun BackendServer.ssoRoutes() {
    route("GET", "m2m-login-rest-api/public/rest/login/v2", auth = false) { c -> redirectToPage(c) }
    route("GET", "sso/authorize", auth = false) { c ->
        val state = c.q("state") ?: throw HttpError(400, "InvalidRequest", "state is missing")
        val msisdn = c.q("msisdn")
        if (msisdn != null) Reply(302, headers = mapOf("Location" to c.base + authorize(state, msisdn)))
        else page(
            "Sign in", "<h3>Sign in</h3><form method=\"post\" action=\"authorize\"><input type=\"hidden\" name=\"state\" value=\"$state\">" +
                "<input name=\"msisdn\" type=\"tel\" placeholder=\"79XXXXXXXXX\" required><button type=\"submit\">Sign in</button></form>"
        )
    }
    route("POST", "sso/authorize", auth = false) { c ->
        val f = c.form()
        Reply(302, headers = mapOf("Location" to c.base + authorize(f["state"].orEmpty(), f["msisdn"].orEmpty())))
    }
    route("GET", "sso/callback", auth = false) { page("Signed in", "<p>Signed in, returning to the app…</p>") }
    route("GET", "m2m-login-rest-api/public/rest/login/websso", auth = false) { c ->
        val code = c.q("code").orEmpty()
        val (state, msisdn) = codes[code] ?: throw HttpError(401, "AuthorizationException", "Unknown code")
        if (state != c.q("state")) throw HttpError(401, "AuthorizationException", "State does not match")
        codes.remove(code)
        account(msisdn)
        val token = UUID.randomUUID().toString()
        tokens[token] = msisdn
        obj("accessToken" to token)
    }
    route("POST", "poisk/m2m-persons-devices-rest-api/rest/applications/actions/registration") { c ->
        val body = c.json()
        val vendorId = body.obj("device")?.str("vendorDeviceId")
        val app = applications.values.firstOrNull { it.owner == c.me.msisdn && vendorId != null && it.data.obj("device")?.str("vendorDeviceId") == vendorId }
            ?: Application(newId("application"), c.me.msisdn, body).also { applications[it.id] = it }
        app.data = body
        obj("id" to app.id, "device" to body.obj("device"), "application" to body.obj("application"))
    }
    route("DELETE", "poisk/m2m-persons-devices-rest-api/rest/applications/{id}") { c ->
        val app = applications[c.v(0)]?.takeIf { it.owner == c.me.msisdn } ?: throw HttpError(404, "NotFoundException")
        applications.remove(app.id)
        null
    }
}

private fun BackendServer.redirectToPage(c: Call): Reply {
    val state = UUID.randomUUID().toString()
    states += state
    return Reply(302, headers = mapOf("Location" to c.base + "sso/authorize?state=" + enc(state)))
}

private fun BackendServer.authorize(state: String, msisdn: String): String {
    if (state !in states) throw HttpError(400, "InvalidRequest", "Unknown state")
    val number = msisdn.filter { it.isDigit() }
    if (number.length < 10) throw HttpError(400, "InvalidRequest", "Bad phone number")
    states -= state
    val code = UUID.randomUUID().toString().replace("-", "")
    codes[code] = state to number
    return "sso/callback?state=${enc(state)}&code=$code"
}

/** What the SSO page does when the user submits [msisdn] on the page at [pageUrl]: returns the callback URL carrying `state` and `code`. */
fun BackendServer.signIn(pageUrl: String, msisdn: String): String = synchronized(this) {
    val state = Regex("[?&]state=([^&]+)").find(pageUrl)?.groupValues?.get(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
        ?: throw IllegalArgumentException("no state in $pageUrl")
    pageUrl.substringBefore("sso/authorize") + authorize(state, msisdn)
}
