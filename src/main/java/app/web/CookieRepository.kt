package app.web

import android.webkit.CookieManager
import app.settings.PrefsStore

class CookieRepository(val store: PrefsStore) {
    val cookieManager: CookieManager = CookieManager.getInstance()


    /**
     * Null or empty input gives an empty map; blank segments between semicolons are skipped.
     */
    fun parseCookies(s: String?): Map<String, String> {
        if (s == null || s.isEmpty()) {
            return LinkedHashMap()
        }
        val list = s.split(";").filter { str -> !str.isBlank() }

        return list.associate {
            // A segment without "=" yields a single part, so x[1] throws
            // IndexOutOfBoundsException; duplicate names keep the last value.
            it.split("=", limit = 2).let { x -> Pair(x[0].trim(), x[1].trim()) }
        }.toMap()

    }


}
