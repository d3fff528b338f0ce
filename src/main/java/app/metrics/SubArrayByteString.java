/*
 * Views bytes[offset, offset + length) of an array; size reports length, not the array's length.
 */
package app.metrics;

/**
 * A ByteString over part of a byte array.
 */
public final class SubArrayByteString extends LiteralByteString {
   public final int offset;
   public final int length;

   public SubArrayByteString(byte[] bytes, int offset, int length) {
      super(bytes);
      // Rejects a window outside the array: offset 2 and length 5 over 6 bytes fails, because the
      // end, 7, exceeds 6.
      ByteString.checkRange(offset, offset + length, bytes.length);
      this.offset = offset;
      this.length = length;
   }

   public byte byteAt(int index) {
      ByteString.checkRange(index, index + 1, this.length);
      return this.bytes[this.offset + index];
   }

   /**
    * Unlike byteAt, this skips the range check and relies on the caller to pass a valid index.
    */
   public byte getByte(int index) {
      return this.bytes[this.offset + index];
   }

   public int getOffset() {
      return this.offset;
   }

   public int size() {
      return this.length;
   }
}
