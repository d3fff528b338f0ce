package app.interceptor

import app.request.Request
import app.request.RequestResult

/**
 * Intercepts a request, reaching the request through the chain.
 */
interface RequestInterceptor {
    suspend fun intercept(chain: Chain): RequestResult

    interface Chain {
        val request: Request
    }
}
