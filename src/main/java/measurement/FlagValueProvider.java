package measurement;

/**
 * Supplies the current value of one measurement flag.
 */
public interface FlagValueProvider {
   /**
    * Returns Object, so each caller must know the flag's value type.
    */
   Object getCurrentValue();
}
