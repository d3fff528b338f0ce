/*
 * Collects the five measurement flag constants into one read-only list, so any code that loads
 * this class also reads each flag class's FLAG field.
 */
package measurement;

import app.metrics.FileTruncateFixFlag;
import app.metrics.FirebaseRolloutFlag;
import app.metrics.FreerideEngagementFixFlag;
import app.metrics.StringReaderFlag;
import app.metrics.SyntheticDataMitigationFlag;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every measurement flag, so that reading this list defines them all.
 */
public final class MeasurementFlags {
   /**
    * Arrays.asList is fixed-size and unmodifiableList blocks writes, so add, set or remove on ALL
    * throws UnsupportedOperationException.
    */
   public static final List<Object> ALL = Collections.unmodifiableList(Arrays.<Object>asList(
         FileTruncateFixFlag.FLAG, FirebaseRolloutFlag.FLAG, FreerideEngagementFixFlag.FLAG,
         StringReaderFlag.FLAG, SyntheticDataMitigationFlag.FLAG));
}
