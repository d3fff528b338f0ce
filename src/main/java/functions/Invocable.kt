package functions

/**
 * Something that can be invoked for a result of type R.
 */
interface Invocable<R>
