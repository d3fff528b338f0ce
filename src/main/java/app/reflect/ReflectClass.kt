package app.reflect

/**
 * A declaration container backed by a Java class.
 */
interface ReflectClass {
    /**
     * Typed as Class<*>, so callers must cast for typed use.
     */
    val jClass: Class<*>
}
