/*
 * Adds the offset to the string's hash code and multiplies by the prime, with int overflow
 * wrapping silently.
 */
package app.navigation;

public final class HashUtil {
    public static int combineHash(String text, int offset, int prime) {
        return (offset + text.hashCode()) * prime;
    }
}
