package app.metrics;

/**
 * Immutable bytes; the hash is computed once and kept.
 */
public abstract class ByteString {
   public static final ByteString EMPTY = new LiteralByteString(new byte[0]);

   /** 0 until hashCode has run. */
   public int hash = 0;

   public abstract int size();

   public abstract int partialHash(int hash, int length);

   /**
    * Seeded with size; a zero result becomes 1 so 0 stays the not-yet-computed mark.
    */
   public final int hashCode() {
      int h = this.hash;
      if (h == 0) {
         int size = size();
         h = partialHash(size, size);
         if (h == 0) {
            h = 1;
         }
         this.hash = h;
      }
      return h;
   }

   /**
    * Returns endIndex - startIndex, or throws when the range is not within 0..size.
    */
   public static int checkRange(int startIndex, int endIndex, int size) {
      int length = endIndex - startIndex;
      // One OR tests all four signs at once: start 2, end 5, size 4 makes size - end -1.
      if ((startIndex | endIndex | length | (size - endIndex)) < 0) {
         if (startIndex < 0) {
            throw new IndexOutOfBoundsException("Beginning index: " + startIndex + " < 0");
         }
         if (endIndex < startIndex) {
            throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + startIndex + ", " + endIndex);
         }
         throw new IndexOutOfBoundsException("End index: " + endIndex + " >= " + size);
      }
      return length;
   }
}
