package app.main

/**
 * Function object that always answers false, whatever the call context.
 */
internal object DefaultFalseProvider : () -> Boolean, app.dialog.DialogKey<Boolean> {
    val instance: DefaultFalseProvider get() = this
    override fun invoke(): Boolean = false
}
