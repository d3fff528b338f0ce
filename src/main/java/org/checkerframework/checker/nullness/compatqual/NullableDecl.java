package org.checkerframework.checker.nullness.compatqual;

import java.lang.annotation.Documented;

/**
 * Marks a declaration that may be null.
 */
@Documented
public @interface NullableDecl {
}
