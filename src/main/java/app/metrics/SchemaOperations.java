package app.metrics;

/**
 * Abstract operations on a field container T and its builder B. They cover building, merging,
 * hashing, sizing and writing, setting a long by field number, attaching to a message, and
 * freezing.
 */
public abstract class SchemaOperations<T, B> {
   public abstract B newBuilder();

   public abstract T fromBuilder(Object message);

   public abstract T mergeFrom(T target, T source);

   public abstract int hashCodeOf(T fields);

   public abstract void makeImmutable(Object message);

   public abstract void setLongValue(B builder, int number, long value);

   public abstract void setMessage(Object message, T fields);

   public abstract int sizeOf(T fields);

   public abstract void writeExtensions(T fields, Writer writer) throws CodedOutput.WriteException;

   public abstract void writeTo(T fields, Writer writer) throws CodedOutput.WriteException;
}
