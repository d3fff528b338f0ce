/*
 * Abstract protobuf-style output plus static helpers that predict how many bytes each field takes,
 * so a caller can size a message before writing it. The write methods are left to subclasses and
 * fail with WriteException. All sizes follow varint encoding, with seven payload bits per byte.
 */
package app.metrics;

import java.io.IOException;

/**
 * Protobuf wire output: tags and fields, plus the sizes they take.
 */
public abstract class CodedOutput {
   public static class WriteException extends IOException {
      public WriteException(String message) {
         super(message);
      }
   }

   public abstract void writeTag(int fieldNumber, int wireType) throws WriteException;

   public abstract void writeFixed32(int fieldNumber, int value) throws WriteException;

   public abstract void writeFixed64(int fieldNumber, long value) throws WriteException;

   public abstract void writeInt64(int fieldNumber, long value) throws WriteException;

   public abstract void writeBytes(int fieldNumber, ByteString value) throws WriteException;

   /**
    * The wire type sits in the low three bits, and zero there gives the same varint length; field
    * 1 shifts to 8, one byte, while field 16 shifts to 128, two bytes.
    */
   public static int computeTagSize(int fieldNumber) {
      return computeUInt32SizeNoTag(fieldNumber << 3);
   }

   public static int computeFixed32Size(int fieldNumber) {
      return computeTagSize(fieldNumber) + 4;
   }

   public static int computeFixed64Size(int fieldNumber) {
      return computeTagSize(fieldNumber) + 8;
   }

   public static int computeInt64Size(int fieldNumber, long value) {
      return computeTagSize(fieldNumber) + computeUInt64SizeNoTag(value);
   }

   /**
    * Tag, then the length as a varint, then the bytes; field 1 with 3 bytes takes 1 + 1 + 3 = 5.
    */
   public static int computeBytesSize(int fieldNumber, ByteString value) {
      int size = value.size();
      return computeTagSize(fieldNumber) + computeUInt32SizeNoTag(size) + size;
   }

   /**
    * Each mask asks whether any bit above 7, 14, 21 or 28 is set; 300 has bit 8 set but nothing
    * above 14, so it takes 2 bytes, and any negative int takes 5.
    */
   static int computeUInt32SizeNoTag(int value) {
      if ((value & (~0 << 7)) == 0) {
         return 1;
      }
      if ((value & (~0 << 14)) == 0) {
         return 2;
      }
      if ((value & (~0 << 21)) == 0) {
         return 3;
      }
      if ((value & (~0 << 28)) == 0) {
         return 4;
      }
      return 5;
   }

   static int computeUInt64SizeNoTag(long value) {
      if ((value & (~0L << 7)) == 0L) {
         return 1;
      }
      // A negative long has bit 63 set, which needs ten 7-bit groups.
      if (value < 0L) {
         return 10;
      }
      // n starts at 2 because more than seven bits are known to be set, then narrows by bit width;
      // 1L << 35 adds 4 and shifts to 1 << 7, adds nothing more, and gives 6.
      int n = 2;
      if ((value & (~0L << 35)) != 0L) {
         n += 4;
         value >>>= 28;
      }
      if ((value & (~0L << 21)) != 0L) {
         n += 2;
         value >>>= 14;
      }
      if ((value & (~0L << 14)) != 0L) {
         n += 1;
      }
      return n;
   }
}
