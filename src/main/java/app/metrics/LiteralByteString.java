/*
 * A ByteString backed by a whole byte array starting at getOffset(). That offset is 0 here, but
 * subclasses may override it, so every access adds it. Equality, hashing, the UTF-8 check,
 * decoding and writing all work on the range that starts at the offset and runs for size() bytes.
 */
package app.metrics;

import java.nio.charset.Charset;
import java.util.Objects;

public class LiteralByteString extends ByteString {
   public final byte[] bytes;

   /**
    * The array is kept rather than copied, so later changes to it show through this string.
    */
   public LiteralByteString(byte[] bytes) {
      Objects.requireNonNull(bytes);
      this.bytes = bytes;
   }

   public byte byteAt(int index) {
      return this.bytes[index];
   }

   public byte getByte(int index) {
      return this.bytes[index];
   }

   /**
    * Returns EMPTY when the checked length is zero. Otherwise it returns a SubArrayByteString view
    * that shares this array, starting at the offset.
    */
   public final ByteString getFirstChunk() {
      int length = ByteString.checkRange(0, 47, this.size());
      return length == 0 ? EMPTY : new SubArrayByteString(this.bytes, this.getOffset(), length);
   }

   public int getOffset() {
      return 0;
   }

   public final boolean isValidUtf8() {
      int offset = this.getOffset();
      return Utf8Check.isValid(this.bytes, offset, this.size() + offset);
   }

   /**
    * Folds length bytes from the offset into hash as hash * 31 + byte, with each byte
    * sign-extended. For example, hash 1 with bytes {2, -1} gives (1 * 31 + 2) * 31 - 1 = 1022.
    */
   public final int partialHash(int hash, int length) {
      byte[] bytes = this.bytes;
      int offset = this.getOffset();

      for(int index = offset; index < offset + length; ++index) {
         hash = hash * 31 + bytes[index];
      }

      return hash;
   }

   public int size() {
      return this.bytes.length;
   }

   public final String decode(Charset charset) {
      return new String(this.bytes, this.getOffset(), this.size(), charset);
   }

   /**
    * Cheap checks come first: identity, type, size, then emptiness. Two literal strings whose
    * cached hashes are both non-zero and differ are unequal without a byte scan. Any other
    * ByteString kind is compared by delegating to its own equals.
    */
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof ByteString)) {
         return false;
      } else if (this.size() != ((ByteString)other).size()) {
         return false;
      } else if (this.size() == 0) {
         return true;
      } else if (other instanceof LiteralByteString) {
         LiteralByteString that = (LiteralByteString)other;
         int ownHash = this.hash;
         int otherHash = that.hash;
         if (ownHash != 0 && otherHash != 0 && ownHash != otherHash) {
            return false;
         } else {
            int length = this.size();
            if (length > that.size()) {
               int size = this.size();
               StringBuilder message = new StringBuilder(40);
               message.append("Length too large: ");
               message.append(length);
               message.append(size);
               throw new IllegalArgumentException(message.toString());
            } else if (length > that.size()) {
               int otherSize = that.size();
               StringBuilder message = new StringBuilder(59);
               message.append("Ran off end of other: 0, ");
               message.append(length);
               message.append(", ");
               message.append(otherSize);
               throw new IllegalArgumentException(message.toString());
            } else {
               byte[] ownBytes = this.bytes;
               byte[] otherBytes = that.bytes;
               int end = this.getOffset() + length;

               int otherIndex;
               int index;
               // Walks both arrays in step from their own offsets, and returns false at the first
               // byte that differs.
               for(index = this.getOffset(), otherIndex = that.getOffset(); index < end; ++otherIndex) {
                  if (ownBytes[index] != otherBytes[otherIndex]) {
                     return false;
                  }

                  ++index;
               }

               return true;
            }
         }
      } else {
         return other.equals(this);
      }
   }

   /**
    * Writes the whole range from the offset in a single call.
    */
   public final void writeTo(ByteOutput output) throws CodedOutput.WriteException {
      output.write(this.bytes, this.getOffset(), this.size());
   }
}
