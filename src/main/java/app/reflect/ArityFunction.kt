package app.reflect

import kotlin.Function as a_2

/**
 * Adds the declared argument count to the a_2 function type.
 */
public interface ArityFunction<out R> : a_2<R> {
    /**
     * The total number of arguments of this function.
     */
    val arity: Int
}
