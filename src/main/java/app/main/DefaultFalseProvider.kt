package app.main

/**
 * Function object that always answers false, whatever the call context.
 */
internal object DefaultFalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
