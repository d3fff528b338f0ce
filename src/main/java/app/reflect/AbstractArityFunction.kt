/*
 * Base for serializable function objects that carry a fixed arity and render their text through
 * the reflection factory.
 */
package app.reflect

import java.io.Serializable

abstract class AbstractArityFunction<out R>(override val arity: Int): ArityFunction<R>, Serializable {

    override fun toString(): String {
        return ReflectionSupport.factory.renderLambdaToString(this)
    }

}
