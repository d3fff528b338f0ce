/*
 * Wraps a Java Class so that references compare and hash by that class alone.
 */
package app.reflect

public class ClassReference(override val jClass: Class<*>): ReflectClass {


    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
