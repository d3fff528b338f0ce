/*
 * Adapts the Writer interface to a CodedOutput: each write method passes its field number and
 * value straight to the matching CodedOutput call, so bytes go wherever that output writes and any
 * WriteException reaches the caller.
 */
package app.metrics;

/**
 * Writer that writes each field to a CodedOutput.
 */
public final class CodedWriter implements Writer {
   public final CodedOutput output;

   public CodedWriter(CodedOutput output) {
      this.output = output;
   }

   public final void writeFixed32(int fieldNumber, int value) throws CodedOutput.WriteException {
      this.output.writeFixed32(fieldNumber, value);
   }

   public final void writeFixed64(int fieldNumber, long value) throws CodedOutput.WriteException {
      this.output.writeFixed64(fieldNumber, value);
   }

   public final void writeInt64(int fieldNumber, long value) throws CodedOutput.WriteException {
      this.output.writeInt64(fieldNumber, value);
   }

   public final void writeBytes(int fieldNumber, ByteString value) throws CodedOutput.WriteException {
      this.output.writeBytes(fieldNumber, value);
   }
}
