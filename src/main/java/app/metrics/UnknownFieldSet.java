package app.metrics;

import java.util.Arrays;
import java.util.Objects;

/**
 * Holds fields as raw tag/value pairs in two parallel arrays, in insertion order, with the first
 * count slots in use. A tag packs fieldNumber << 3 | wireType, and the wire type fixes the value's
 * Java type: 0 is a Long varint, 1 a Long fixed64, 2 a ByteString, 3 a nested UnknownFieldSet
 * written as a group, and 5 an Integer fixed32. writeTo and getSerializedSize follow the same
 * dispatch, and the size is cached once computed.
 */
public final class UnknownFieldSet {
   /**
    * Shared immutable empty set with zero-length arrays; addField on it throws.
    */
   public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
   public int count;
   public boolean mutable;
   /**
    * -1 means not yet computed; any other value is returned as is by getSerializedSize.
    */
   public int memoizedSerializedSize = -1;
   public int[] tags;
   public Object[] values;

   /**
    * Starts mutable, with room for eight fields.
    */
   public UnknownFieldSet() {
      this(0, new int[8], new Object[8], true);
   }

   /**
    * Takes the arrays as given, without copying; count must not exceed their length.
    */
   public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
      this.count = count;
      this.tags = tags;
      this.values = values;
      this.mutable = mutable;
   }

   /**
    * Writes each pair in insertion order, and does nothing on an empty set. A wire type other than
    * 0, 1, 2, 3 or 5 throws a RuntimeException wrapping WireTypeException, and the pairs before it
    * have already been written by then.
    */
   public final void writeTo(Writer writer) throws CodedOutput.WriteException {
      if (this.count != 0) {
         Objects.requireNonNull(writer);

         for(int index = 0; index < this.count; ++index) {
            int tag = this.tags[index];
            Object value = this.values[index];
            // For example, tag 10 gives field 1 with wire type 2, which is written as bytes.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
               if (wireType != 1) {
                  if (wireType != 2) {
                     if (wireType != 3) {
                        if (wireType != 5) {
                           throw new RuntimeException(new WireTypeException());
                        } else {
                           int fixed32 = (Integer)value;
                           ((CodedWriter)writer).writeFixed32(fieldNumber, fixed32);
                        }
                     } else {
                        Objects.requireNonNull(writer);
                        CodedWriter codedWriter = (CodedWriter)writer;
                        // A group is framed by a start tag with wire type 3 and an end tag with
                        // wire type 4, with the nested set's own fields written in between.
                        codedWriter.output.writeTag(fieldNumber, 3);
                        ((UnknownFieldSet)value).writeTo(writer);
                        codedWriter.output.writeTag(fieldNumber, 4);
                     }
                  } else {
                     ByteString bytes = (ByteString)value;
                     ((CodedWriter)writer).writeBytes(fieldNumber, bytes);
                  }
               } else {
                  long fixed64 = (Long)value;
                  ((CodedWriter)writer).writeFixed64(fieldNumber, fixed64);
               }
            } else {
               long varint = (Long)value;
               ((CodedWriter)writer).writeInt64(fieldNumber, varint);
            }
         }

      }
   }

   /**
    * Writes one tag/value pair with the same type rules as writeTo, for callers that hold a single
    * field.
    */
   public static void writeField(int tag, Object value, Writer writer) throws CodedOutput.WriteException {
      int fieldNumber = tag >>> 3;
      int wireType = tag & 7;
      if (wireType != 0) {
         if (wireType != 1) {
            if (wireType != 2) {
               if (wireType != 3) {
                  if (wireType != 5) {
                     throw new RuntimeException(new WireTypeException());
                  } else {
                     int fixed32 = (Integer)value;
                     ((CodedWriter)writer).writeFixed32(fieldNumber, fixed32);
                  }
               } else {
                  Objects.requireNonNull(writer);
                  CodedWriter codedWriter = (CodedWriter)writer;
                  codedWriter.output.writeTag(fieldNumber, 3);
                  ((UnknownFieldSet)value).writeTo(writer);
                  codedWriter.output.writeTag(fieldNumber, 4);
               }
            } else {
               ByteString bytes = (ByteString)value;
               ((CodedWriter)writer).writeBytes(fieldNumber, bytes);
            }
         } else {
            long fixed64 = (Long)value;
            ((CodedWriter)writer).writeFixed64(fieldNumber, fixed64);
         }
      } else {
         long varint = (Long)value;
         ((CodedWriter)writer).writeInt64(fieldNumber, varint);
      }

   }

   /**
    * Sums each field's encoded size and caches the total. A group counts its tag twice, once for
    * the start marker and once for the end, plus the nested set's size. Fixed32 and fixed64 sizes
    * depend only on the field number, but the casts still require an Integer or a Long. An unknown
    * wire type throws IllegalStateException here.
    */
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         int index = 0;

         int total;
         for(total = 0; index < this.count; ++index) {
            int tag = this.tags[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
               if (wireType != 1) {
                  if (wireType != 2) {
                     if (wireType == 3) {
                        int tagSize = CodedOutput.computeTagSize(fieldNumber);
                        // For example, if computeTagSize gives 1 and the nested set's size is 5,
                        // this adds 2 + 5 = 7.
                        total += (tagSize << 1) + ((UnknownFieldSet)this.values[index]).getSerializedSize();
                     } else {
                        if (wireType != 5) {
                           throw new IllegalStateException(new WireTypeException());
                        }

                        ((Integer)this.values[index]).intValue();
                        total += CodedOutput.computeFixed32Size(fieldNumber);
                     }
                  } else {
                     total += CodedOutput.computeBytesSize(fieldNumber, (ByteString)this.values[index]);
                  }
               } else {
                  ((Long)this.values[index]).longValue();
                  total += CodedOutput.computeFixed64Size(fieldNumber);
               }
            } else {
               total += CodedOutput.computeInt64Size(fieldNumber, (Long)this.values[index]);
            }
         }

         this.memoizedSerializedSize = total;
         return total;
      }
   }

   /**
    * Appends in place and grows both arrays together when they are full. Growth is 8 while there
    * are fewer than 4 fields, otherwise half the count, so a full 8 becomes 12 and 12 becomes 18.
    * An immutable set throws UnsupportedOperationException.
    */
   public final void addField(int tag, Object value) {
      if (this.mutable) {
         int count = this.count;
         int[] tags = this.tags;
         if (count == tags.length) {
            int growth;
            if (count < 4) {
               growth = 8;
            } else {
               growth = count >> 1;
            }

            int newLength = count + growth;
            this.tags = Arrays.copyOf(tags, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
         }

         // Stores at the old count and then increments it, so count always marks the first free
         // slot.
         this.tags[this.count] = tag;
         this.values[this.count] = value;
         ++this.count;
      } else {
         throw new UnsupportedOperationException();
      }
   }

   /**
    * Equal when the counts match and the used slots hold the same tags in the same order with
    * equal values. Slots past count are ignored, so different array capacities do not matter.
    * Values must be non-null.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof UnknownFieldSet)) {
         return false;
      } else {
         UnknownFieldSet that = (UnknownFieldSet)other;
         int count = this.count;
         if (count != that.count) {
            return false;
         } else {
            int[] tags = this.tags;
            int[] otherTags = that.tags;
            boolean tagsEqual = true;

            for(int index = 0; index < count; ++index) {
               if (tags[index] != otherTags[index]) {
                  tagsEqual = false;
                  break;
               }
            }

            if (tagsEqual) {
               Object[] values = this.values;
               Object[] otherValues = that.values;
               int valueCount = this.count;

               for(int index = 0; index < valueCount; ++index) {
                  if (!values[index].equals(otherValues[index])) {
                     return false;
                  }
               }

               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Combines count, tags and values the same way equals compares them, so equal sets hash alike;
    * only the first count slots take part.
    */
   public final int hashCode() {
      int count = this.count;
      int base = (527 + count) * 31;
      int[] tags = this.tags;
      int tagsHash = 17;

      for(int index = 0; index < count; ++index) {
         tagsHash = tagsHash * 31 + tags[index];
      }

      int result = (base + tagsHash) * 31;
      Object[] values = this.values;
      int valueCount = this.count;
      int valuesHash = 17;

      for(int index = 0; index < valueCount; ++index) {
         valuesHash = valuesHash * 31 + values[index].hashCode();
      }

      return result + valuesHash;
   }
}
