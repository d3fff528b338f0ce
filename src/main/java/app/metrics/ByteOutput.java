package app.metrics;

/**
 * Destination of raw bytes.
 */
public interface ByteOutput {
   /**
    * Writes length bytes starting at value[offset]; failures surface as WriteException.
    */
   void write(byte[] value, int offset, int length) throws CodedOutput.WriteException;
}
