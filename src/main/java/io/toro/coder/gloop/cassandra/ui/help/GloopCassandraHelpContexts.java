/*
 * Holds the help context ids for the navigator service file, the service editor, the service
 * wizard and the two export wizards as string constants, in a class that cannot be instantiated.
 */
package io.toro.coder.gloop.cassandra.ui.help;

import io.toro.coder.help.HelpContextConstants;

/**
 * The annotation names the plugin id that also prefixes every constant value below.
 */
@HelpContextConstants(pluginId = "io.toro.coder.gloop.cassandra.ui")
@SuppressWarnings("all")
public abstract class GloopCassandraHelpContexts {
  public final static String NAVIGATOR_GLOOP_CASSANDRA_SERVICE_FILE = "io.toro.coder.gloop.cassandra.ui.navigator_gloop_cassandra_service_file";
  
  public final static String GLOOP_CASSANDRA_SERVICE_EDITOR = "io.toro.coder.gloop.cassandra.ui.gloop_cassandra_service_editor";
  
  public final static String GLOOP_CASSANDRA_SERVICE_WIZARD = "io.toro.coder.gloop.cassandra.ui.gloop_cassandra_service_wizard";
  
  public final static String EXPORT_GLOOP_CASSANDRA_SERVICE_TO_CASSANDRA_QUERY_WIZARD = "io.toro.coder.gloop.cassandra.ui.export_gloop_cassandra_service_to_cassandra_query_wizard";
  
  public final static String EXPORT_CASSANDRA_QUERY_TO_GLOOP_CASSANDRA_SERVICE_WIZARD = "io.toro.coder.gloop.cassandra.ui.export_cassandra_query_to_gloop_cassandra_service_wizard";
  
  /**
   * Being abstract, with a private constructor that throws, keeps the class from being
   * instantiated, even through reflection.
   */
  private GloopCassandraHelpContexts() {
    throw new UnsupportedOperationException();
  }
}
