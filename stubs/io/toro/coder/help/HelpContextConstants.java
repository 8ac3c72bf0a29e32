package io.toro.coder.help;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the host's Xtend active annotation of a class of help context ids, each prefixed with the plug-in id.
 * The ids are already written out in the annotated class, so the stand-in only marks it.
 */
@Target(ElementType.TYPE)
public @interface HelpContextConstants {

    String pluginId();
}
