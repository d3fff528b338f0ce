package app.metrics;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Shared protobuf constants.
 */
public final class ProtoInternal {
   public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
