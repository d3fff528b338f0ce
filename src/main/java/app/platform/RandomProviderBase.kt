package app.platform

import java.util.Random

/**
 * Base of the random providers: subclasses hand out the java.util.Random to use.
 */
abstract class RandomProviderBase {
    /**
     * Whether each call returns the same or a new instance is left to subclasses.
     */
    abstract fun getRandom(): Random
}
