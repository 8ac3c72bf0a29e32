/*
 * Checks the static accessors of GloopCassandraMessages: every public one without parameters must
 * return non-blank text, and a formatted one must put its argument in place.
 */
package io.toro.coder.gloop.cassandra.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

class GloopCassandraMessagesTest {

    @Test
    void everyAccessorReadsItsTextAndTheFormattedOneFillsItsArgument() throws Exception {
        for (Method accessor : GloopCassandraMessages.class.getDeclaredMethods()) {
            if (Modifier.isPublic(accessor.getModifiers()) && accessor.getParameterCount() == 0) {
                // invoke(null) works only for static methods, so a public non-static accessor
                // without parameters would fail here.
                assertFalse(((String) accessor.invoke(null)).isBlank(), accessor.getName());
            }
        }
        assertEquals("Refreshing the keyspaces of connection cassandra_local",
            GloopCassandraMessages.refreshingKeyspaces("cassandra_local"));
    }
}
