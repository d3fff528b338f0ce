package app.metrics;

/**
 * Combines field-info access with Cloneable and adds no methods of its own.
 */
public interface CloneableSchemaInfo extends FieldInfoProvider, Cloneable {
}
