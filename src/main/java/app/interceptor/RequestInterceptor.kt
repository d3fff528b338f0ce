/*
 * Suspending interceptor contract: given a chain holding an ImageRequest, produce an ImageResult.
 */
package app.interceptor

import coil.request.ImageRequest
import coil.request.ImageResult

interface RequestInterceptor {
    suspend fun intercept(chain: Chain): ImageResult

    interface Chain {
        val request: ImageRequest
    }
}
