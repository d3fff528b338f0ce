package app.metrics;

import java.util.List;
import java.util.RandomAccess;

/**
 * A random-access List that can be frozen and can be copied into a mutable list with a given
 * capacity.
 */
public interface ProtoList<E> extends List<E>, RandomAccess {
   boolean isMutable();

   void makeImmutable();

   ProtoList<E> mutableCopyWithCapacity(int capacity);
}
