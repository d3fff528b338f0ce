package app.main

/**
 * Function object that always answers false, whatever the call context.
 */
internal object DefaultFalseProvider : () -> Boolean {
    /** The one dialog key that stands for this provider (DefaultKeyMarker's key). */
    val instance: app.dialog.DialogKey<Boolean> = object : app.dialog.DialogKey<Boolean> {}
    override fun invoke(): Boolean = false
}
