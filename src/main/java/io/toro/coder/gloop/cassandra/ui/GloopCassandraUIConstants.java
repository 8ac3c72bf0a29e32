/*
 * Declares the plug-in identifier string as an interface constant.
 */
package io.toro.coder.gloop.cassandra.ui;

public interface GloopCassandraUIConstants {
    
    String ID_PLUGIN = "io.toro.coder.gloop.cassandra.ui";

}
