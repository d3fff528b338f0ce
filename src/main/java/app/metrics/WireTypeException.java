package app.metrics;

/**
 * A field tag carried a wire type that does not exist.
 */
public final class WireTypeException extends ProtoException {
   /**
    * A ProtoException, so parse handlers catch it too; the message is fixed.
    */
   public WireTypeException() {
      super("Protocol message tag had invalid wire type.");
   }
}
