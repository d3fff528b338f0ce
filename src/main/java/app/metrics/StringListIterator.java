/*
 * Wraps a list iterator over the backing list and forwards every navigation call, so the cursor
 * moves both ways; remove, set and add throw UnsupportedOperationException, which keeps the list
 * read-only.
 */
package app.metrics;

import java.util.ListIterator;

/**
 * Read-only list iterator over an UnmodifiableStringList's backing list.
 */
public final class StringListIterator implements ListIterator<String> {
   public final ListIterator<String> iterator;

   public StringListIterator(UnmodifiableStringList list, int index) {
      // index follows ListIterator rules: 0 starts before the first element and size after the
      // last; outside that range listIterator throws IndexOutOfBoundsException.
      this.iterator = list.list.listIterator(index);
   }

   public final boolean hasNext() {
      return this.iterator.hasNext();
   }

   public final String next() {
      return this.iterator.next();
   }

   public final boolean hasPrevious() {
      return this.iterator.hasPrevious();
   }

   public final String previous() {
      return this.iterator.previous();
   }

   public final int nextIndex() {
      return this.iterator.nextIndex();
   }

   public final int previousIndex() {
      return this.iterator.previousIndex();
   }

   public final void remove() {
      throw new UnsupportedOperationException();
   }

   public final void set(String value) {
      throw new UnsupportedOperationException();
   }

   public final void add(String value) {
      throw new UnsupportedOperationException();
   }
}
