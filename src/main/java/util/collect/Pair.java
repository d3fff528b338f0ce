package util.collect;

import java.util.Objects;

/**
 * Container to ease passing around a tuple of two objects.
 */
public final class Pair<F, S> {
    /**
     * The fields are public and mutable. Changing them while the pair sits in a hashed collection
     * breaks lookups.
     */
    public F first;
    public S second;

    /**
     * Checks the two objects for equality element by element.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if both elements of the pairs are considered equal
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        // Only another Pair can be equal, and type parameters are not compared.
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hashcode of the Pair
     */
    @Override
    public int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike, and (x, x) hash to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
