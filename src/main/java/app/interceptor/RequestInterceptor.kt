package app.interceptor

import coil.request.ImageRequest as Request
import coil.request.ImageResult as RequestResult

/**
 * Intercepts a request, reaching the request through the chain.
 */
interface RequestInterceptor {
    suspend fun intercept(chain: Chain): RequestResult

    interface Chain {
        val request: Request
    }
}
