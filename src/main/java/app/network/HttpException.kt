package app.network

import okhttp3.Response as HttpResponse

class HttpException : RuntimeException {

    constructor() : super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).")

    constructor(response: HttpResponse) : super("HTTP ${response.code}: ${response.message}")
}
