/*
 * Checks UTF-8 by running a fresh strict decoder over the byte range; it reports malformed or
 * unmappable input as an exception, which becomes false.
 */
package app.metrics;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 well-formedness check.
 */
public final class Utf8Check {
   /**
    * Whether bytes[index..limit) is well-formed UTF-8.
    */
   public static boolean isValid(byte[] bytes, int index, int limit) {
      try {
         StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, index, limit - index));
         return true;
      } catch (CharacterCodingException e) {
         return false;
      }
   }
}
