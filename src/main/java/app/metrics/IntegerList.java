package app.metrics;

/**
 * ProtoList fixed to Integer elements, with no methods of its own.
 */
public interface IntegerList extends ProtoList<Integer> {
}
