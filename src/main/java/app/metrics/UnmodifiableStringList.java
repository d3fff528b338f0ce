package app.metrics;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A read-only view over another ByteStringList. Reads go to the wrapped list, addByteString
 * throws, and the mutators inherited from AbstractList throw UnsupportedOperationException by
 * default.
 */
public final class UnmodifiableStringList extends AbstractList<String> implements ByteStringList, RandomAccess {
   public final ByteStringList list;

   public UnmodifiableStringList(ByteStringList list) {
      this.list = list;
   }

   public final void addByteString(ByteString value) {
      throw new UnsupportedOperationException();
   }

   public final String get(int index) {
      // Casts the element to String, so the wrapped list's get must return a String.
      return (String)this.list.get(index);
   }

   public final List<?> getUnderlyingList() {
      return this.list.getUnderlyingList();
   }

   public final Object getRaw(int index) {
      return this.list.getRaw(index);
   }

   public final ByteStringList getUnmodifiableView() {
      // Already read-only, so it returns itself rather than another wrapper.
      return this;
   }

   public final Iterator<String> iterator() {
      return new StringIterator(this);
   }

   public final ListIterator<String> listIterator(int index) {
      return new StringListIterator(this, index);
   }

   public final int size() {
      return this.list.size();
   }
}
