/*
 * Supplies the calling thread's own ThreadLocalRandom instance as the provider's Random.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import app.platform.RandomProviderBase

class ThreadLocalRandomProvider : RandomProviderBase() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
