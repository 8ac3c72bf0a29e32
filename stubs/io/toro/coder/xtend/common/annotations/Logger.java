package io.toro.coder.xtend.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the host's Xtend active annotation that marks that the class gets an slf4j logger. The code it would generate is already
 * written out in the annotated class, so the stand-in only marks it.
 */
@Target(ElementType.TYPE)
public @interface Logger {
}
