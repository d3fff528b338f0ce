package app.dialog

/**
 * Key of a dialog element of type T.
 */
interface DialogKey<T>
