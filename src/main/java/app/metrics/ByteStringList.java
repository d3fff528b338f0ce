package app.metrics;

import java.util.List;

/**
 * A list of strings that may be held as bytes underneath.
 */
public interface ByteStringList extends List<String> {
   /**
    * Returns the stored element, which may be bytes rather than a String.
    */
   Object getRaw(int index);

   List<?> getUnderlyingList();

   ByteStringList getUnmodifiableView();
}
