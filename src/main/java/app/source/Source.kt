package app.source

/**
 * Something that yields results of type R.
 */
interface Source<R>
