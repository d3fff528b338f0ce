/*
 * Wraps the backing list's iterator so callers read the strings in order but cannot change the
 * list; remove always throws UnsupportedOperationException.
 */
package app.metrics;

import java.util.Iterator;

/**
 * Read-only iterator over an UnmodifiableStringList's backing list.
 */
public final class StringIterator implements Iterator<String> {
   public final Iterator<String> iterator;

   public StringIterator(UnmodifiableStringList list) {
      this.iterator = list.list.iterator();
   }

   public final boolean hasNext() {
      return this.iterator.hasNext();
   }

   public final String next() {
      return this.iterator.next();
   }

   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
