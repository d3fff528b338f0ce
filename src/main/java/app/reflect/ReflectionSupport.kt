package app.reflect

/**
 * Renders a lambda as its function type, e.g. "(kotlin.Int) -> kotlin.String" style names without
 * the kotlin.jvm.functions prefix.
 */
internal object ReflectionSupport {
    val factory = Factory()

    class Factory {
        fun renderLambdaToString(lambda: ArityFunction<*>): String {
            // This throws if the class declares no interfaces; only the first one is rendered.
            val result = lambda.javaClass.genericInterfaces[0].toString()
            return result.removePrefix("kotlin.jvm.functions.")
        }
    }
}
