/*
 * Unchecked exception for network failures; the response constructor gives messages like "HTTP
 * 404: Not Found".
 */
package app.network

import okhttp3.Response

class HttpException : RuntimeException {

    constructor() : super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).")

    constructor(response: Response) : super("HTTP ${response.code}: ${response.message}")
}
