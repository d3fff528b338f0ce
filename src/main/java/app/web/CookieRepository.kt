package app.web

import android.webkit.CookieManager
import app.settings.PrefsStore

class CookieRepository(val store: PrefsStore) {
    val cookieManager: CookieManager = CookieManager.getInstance()


    /**
     * Null or empty input gives an empty map; blank segments between semicolons are skipped.
     */
    fun parseCookies(cookies: String?): Map<String, String> {
        if (cookies == null || cookies.isEmpty()) {
            return LinkedHashMap()
        }
        val list = cookies.split(";").filter { str -> !str.isBlank() }

        return list.associate {
            // A segment without "=" yields a single part, so parts[1] throws
            // IndexOutOfBoundsException; duplicate names keep the last value.
            it.split("=", limit = 2).let { parts -> Pair(parts[0].trim(), parts[1].trim()) }
        }.toMap()

    }


}
