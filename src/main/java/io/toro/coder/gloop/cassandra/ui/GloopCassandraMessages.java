/*
 * Looks up localized UI strings for the Cassandra wizards from a single ResourceBundle. Each key
 * is available both as a public String constant for use with getMessage and as a dedicated
 * accessor that fetches the same key, and refreshingKeyspaces also fills the pattern's first
 * argument through MessageFormat. The bundle is loaded once, when the class initializes, and is
 * shared by every accessor.
 */
package io.toro.coder.gloop.cassandra.ui;

import io.toro.coder.xtend.common.annotations.Messages;

import java.text.MessageFormat;
import java.util.ResourceBundle;

@Messages
@SuppressWarnings("all")
public class GloopCassandraMessages {
  /**
   * Loaded during class initialization from this base name; if no matching bundle is found,
   * getBundle throws MissingResourceException and the class fails to initialize.
   */
  private static final ResourceBundle resourceBundle = ResourceBundle.getBundle("io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages");
  
  /**
   * Each constant's value is the bundle key itself, so getMessage(EXPORT_TO_CQL_QUERY_WIZARD_DESC)
   * returns the same text as exportToCqlQueryWizardDesc().
   */
  public static final String EXPORT_TO_CQL_QUERY_WIZARD_DESC = "export_to_cql_query_wizard_desc";
  
  public static final String REFRESHING_KEYSPACES = "refreshing_keyspaces";
  
  public static final String EXPORTING_KEYSPACE_TABLE = "exporting_keyspace_table";
  
  public static final String EXPORT_TO_CQL_QUERY_WIZARD_TITLE = "export_to_cql_query_wizard_title";
  
  public static final String IDEMPOTENT = "idempotent";
  
  public static final String EXPORT_KEYSPACE_TABLE_WIZARD_TITLE = "export_keyspace_table_wizard_title";
  
  public static final String KEYSPACE_MUST_BE_SELECTED = "keyspace_must_be_selected";
  
  public static final String CQL_GLOOP_QUERY_MUST_BE_SELECTED = "cql_gloop_query_must_be_selected";
  
  public static final String EXPORT_CQL_WIZARD_TILE = "export_cql_wizard_tile";
  
  public static final String WIZARD_DESC = "wizard_desc";
  
  public static final String CONSISTENCY_LEVEL = "consistency_level";
  
  public static final String SELECTION_MUST_BE_CQL_FILE = "selection_must_be_cql_file";
  
  public static final String KEYSPACE_TABLE_MUST_BE_SELECTED = "keyspace_table_must_be_selected";
  
  public static final String WIZARD_TILE = "wizard_tile";
  
  public static final String SERIAL_CONSISTENCY_LEVEL = "serial_consistency_level";
  
  /**
   * Accepts any key, including the constants above; getString throws MissingResourceException when
   * the bundle lacks the key, and no placeholder formatting is done.
   */
  public static String getMessage(final String key) {
    return GloopCassandraMessages.resourceBundle.getString(key);
  }
  
  public static String exportToCqlQueryWizardDesc() {
    return GloopCassandraMessages.resourceBundle.getString("export_to_cql_query_wizard_desc");
  }
  
  /**
   * A new MessageFormat is built on every call from the stored pattern, and value fills argument
   * 0; single quotes in the pattern act as MessageFormat escape characters rather than literal
   * text.
   */
  public static String refreshingKeyspaces(final Object value) {
    String _string = GloopCassandraMessages.resourceBundle.getString("refreshing_keyspaces");
    MessageFormat _messageFormat = new MessageFormat(_string);
    return _messageFormat.format(new Object[]{value});
  }
  
  public static String exportingKeyspaceTable() {
    return GloopCassandraMessages.resourceBundle.getString("exporting_keyspace_table");
  }
  
  public static String exportToCqlQueryWizardTitle() {
    return GloopCassandraMessages.resourceBundle.getString("export_to_cql_query_wizard_title");
  }
  
  public static String idempotent() {
    return GloopCassandraMessages.resourceBundle.getString("idempotent");
  }
  
  public static String exportKeyspaceTableWizardTitle() {
    return GloopCassandraMessages.resourceBundle.getString("export_keyspace_table_wizard_title");
  }
  
  public static String keyspaceMustBeSelected() {
    return GloopCassandraMessages.resourceBundle.getString("keyspace_must_be_selected");
  }
  
  public static String cqlGloopQueryMustBeSelected() {
    return GloopCassandraMessages.resourceBundle.getString("cql_gloop_query_must_be_selected");
  }
  
  public static String exportCqlWizardTile() {
    return GloopCassandraMessages.resourceBundle.getString("export_cql_wizard_tile");
  }
  
  public static String wizardDesc() {
    return GloopCassandraMessages.resourceBundle.getString("wizard_desc");
  }
  
  public static String consistencyLevel() {
    return GloopCassandraMessages.resourceBundle.getString("consistency_level");
  }
  
  public static String selectionMustBeCqlFile() {
    return GloopCassandraMessages.resourceBundle.getString("selection_must_be_cql_file");
  }
  
  public static String keyspaceTableMustBeSelected() {
    return GloopCassandraMessages.resourceBundle.getString("keyspace_table_must_be_selected");
  }
  
  public static String wizardTile() {
    return GloopCassandraMessages.resourceBundle.getString("wizard_tile");
  }
  
  /**
   * Like the other no-argument accessors, returns the raw pattern text without MessageFormat
   * processing, so any braces in it appear as written.
   */
  public static String serialConsistencyLevel() {
    return GloopCassandraMessages.resourceBundle.getString("serial_consistency_level");
  }
}
