package app.reflect

/**
 * Adds the declared argument count to the Function type.
 */
public interface ArityFunction<out R> : Function<R> {
    /**
     * The total number of arguments of this function.
     */
    val arity: Int
}
