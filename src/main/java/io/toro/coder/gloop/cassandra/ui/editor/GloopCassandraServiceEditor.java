/*
 * Provides the editor for a Gloop Cassandra service: a CQL statement editor with a keyspace combo,
 * a database tree limited to keyspaces and tables, and a tree context menu that inserts generated
 * statements. The service observable is the shared state: a change of its connection name starts a
 * background job that reloads the keyspace names, and a change of its keyspace regenerates the
 * models. The keyspace combo is filled from availableKeyspaces and bound to the keyspace property,
 * so the refresh job's result flows back into the combo. Menu actions turn the tree selection into
 * statement text through the two toStatement overloads, chosen by the selected table or columns
 * and the service's statement type.
 */
package io.toro.coder.gloop.cassandra.ui.editor;

import com.google.common.base.Objects;
import com.google.common.collect.Iterables;

import io.toro.coder.database.cassandra.ui.CassandraConstants;
import io.toro.coder.database.ui.sql.DatabaseMetadataLabelProvider;
import io.toro.coder.database.ui.sql.LazyDatabaseMetadataContentProvider;
import io.toro.coder.database.ui.sql.SqlQueryBuilder;
import io.toro.coder.database.ui.sql.TableElement;
import io.toro.coder.gloop.cassandra.core.GloopCassandraObservableFactory;
import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.core.GloopCassandraServiceObservable;
import io.toro.coder.gloop.cassandra.ui.CqlQueryBuilder;
import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.gloop.cassandra.ui.help.GloopCassandraHelpContexts;
import io.toro.coder.gloop.cassandra.ui.wizard.ExportKeyspaceTableToGloopModelWizard;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.sql.ui.AbstractGloopSqlServiceEditor;
import io.toro.coder.gloop.sql.ui.GloopSqlMessages;
import io.toro.coder.help.provider.StaticContextProvider;
import io.toro.coder.integrate.api.IntegrateInstanceManager;
import io.toro.coder.job.MutexSchedulingRule;
import io.toro.coder.job.ui.CoderUIJobBuilder;
import io.toro.coder.tip.ui.TipUIPlugin;
import io.toro.coder.ui.CoderUIPlugin;
import io.toro.coder.ui.util.ActionUtil;
import io.toro.coder.xtend.common.annotations.Logger;
import io.toro.coder.xtend.common.ui.control.Controls;
import io.toro.gloop.service.sql.SqlServiceType;
import io.toro.martini.database.Database;
import io.toro.martini.database.SchemaTableDatabase;
import io.toro.martini.database.schema.DatabaseSchemaApi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.help.IContextProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;
import org.eclipse.xtext.xbase.lib.Pair;
import org.eclipse.xtext.xbase.lib.Procedures;
import org.slf4j.LoggerFactory;

@Logger
@SuppressWarnings("all")
public class GloopCassandraServiceEditor extends AbstractGloopSqlServiceEditor<GloopCassandraServiceObservable, GloopCassandraService> {
  /**
   * Backing list for the keyspace combo. Only the combo setup and the completion of
   * refreshKeyspaces write to it; each refresh clears it and refills it.
   */
  private final IObservableList<String> availableKeyspaces = new WritableList<String>();
  
  /**
   * One rule object is shared by every keyspace refresh job created by this editor, so those jobs
   * are scheduled under the same rule.
   */
  private final ISchedulingRule schedulingRule = new MutexSchedulingRule(this);
  
  private static final org.slf4j.Logger logger = LoggerFactory.getLogger(GloopCassandraServiceEditor.class);
  
  @Override
  protected void doInit(@Extension final IEditorSite site, final IEditorInput input) throws PartInitException {
    super.doInit(site, input);
    // Appends the Cassandra keyword set to the metadata's extra keywords once, after the inherited
    // initialisation has run.
    Iterables.<String>addAll(this.databaseMetadata.getExtraKeywords(), CassandraConstants.KEYWORDS);
    TipUIPlugin.suggestTips(
      false, 
      "export_a_cql_query_to_a_gloop_cassandra_service", 
      "export_a_table_to_a_gloop_model", 
      "testing_and_previewing_cql_queries", 
      "generate_statements_by_dragging_and_dropping_table_or_column_nodes_to_the_editor");
  }
  
  /**
   * Fixes the database type as Cassandra for the inherited SQL editor logic.
   */
  protected Database.Type getDatabaseType() {
    return Database.Type.CASSANDRA;
  }
  
  @Override
  protected GloopCassandraServiceObservable createGloopServiceObservable(final GloopCassandraService gloopService) {
    GloopCassandraServiceObservable _xblockexpression = null;
    {
      // The observable is built with an empty resolver. The two listeners registered below drive
      // the main chain: a new connection name reloads the keyspaces, and the refresh result may
      // set a new keyspace, which in turn regenerates the models.
      final GloopCassandraServiceObservable observable = GloopCassandraObservableFactory.make(
        CoderGloopResolver.empty(), gloopService);
      final PropertyChangeListener _function = (PropertyChangeEvent it) -> {
        this.refreshKeyspaces();
      };
      observable.addPropertyChangeListener("connectionName", _function);
      final PropertyChangeListener _function_1 = (PropertyChangeEvent it) -> {
        this.generateModels();
      };
      // Fires generateModels on every keyspace change, including the ones made by refreshKeyspaces
      // and by the combo binding; generateModels itself ignores blank keyspaces.
      observable.addPropertyChangeListener("keyspace", _function_1);
      _xblockexpression = observable;
    }
    return _xblockexpression;
  }
  
  @Override
  protected void handleInputGloopServiceChanged(final GloopCassandraServiceObservable updatedGloopService) {
    super.handleInputGloopServiceChanged(updatedGloopService);
    // Runs after the inherited update, then copies the keyspace from the new input so the keyspace
    // held by the current service matches the replaced input.
    this.gloopService.setKeyspace(updatedGloopService.getKeyspace());
  }
  
  protected Map<String, Object> getGloopServiceAttributes() {
    Map<String, Object> _xblockexpression = null;
    {
      Pair<String, SqlServiceType> _mappedTo = Pair.<String, SqlServiceType>of("sqlServiceType", 
        this.gloopService.getSqlType());
      Pair<String, String> _mappedTo_1 = Pair.<String, String>of("sqlStatement", 
        this.gloopService.getQuery());
      Pair<String, String> _mappedTo_2 = Pair.<String, String>of("keyspace", 
        this.gloopService.getKeyspace());
      // Packs three attributes into a read-only map: statement type, statement text and keyspace.
      // A HashMap backs it, so a null query or keyspace is stored as a null value rather than
      // rejected.
      _xblockexpression = Collections.<String, Object>unmodifiableMap(CollectionLiterals.<String, Object>newHashMap(_mappedTo, _mappedTo_1, _mappedTo_2));
    }
    return _xblockexpression;
  }
  
  protected String getGeneratedInputModelName() {
    // Fixed name used for the generated input model.
    return "input";
  }
  
  @Override
  protected void createToolBar(final Composite it) {
    super.createToolBar(it);
    // Re-lays the toolbar as a four-column grid after the inherited controls are added, with the
    // keyspace label and combo appended at the end.
    Controls.fillGridLayout(it, 4);
    Controls.newLabel(it, "Keyspace:");
    final Procedures.Procedure1<ComboViewer> _function = (ComboViewer viewer) -> {
      Controls.hGrab(Controls.fillHGridData(viewer.getControl()));
      ObservableListContentProvider<Object> _observableListContentProvider = new ObservableListContentProvider<Object>();
      viewer.setContentProvider(_observableListContentProvider);
      // Seeds the list with the saved keyspace before the input is set, so the binding can show
      // the current selection before the asynchronous refresh returns. If no keyspace is saved,
      // the seeded entry is null.
      final String keyspace = this.gloopService.getKeyspace();
      this.availableKeyspaces.add(keyspace);
      viewer.setInput(this.availableKeyspaces);
      // Binds the combo selection to the service's keyspace property. Picking an entry therefore
      // sets the keyspace, which triggers generateModels through the listener registered on the
      // observable.
      this.bindingContext.bindSelection(viewer, this.bindingContext.beanValue(this.gloopService, "keyspace"));
      // Starts the first background load of keyspaces for the current connection; the seeded entry
      // is replaced when the job completes.
      this.refreshKeyspaces();
    };
    // A read-only combo so the keyspace can only be picked from the listed names, not typed in.
    Controls.newComboViewer(it, SWT.READ_ONLY, _function);
    
  }
  
  /**
   * Hides function and procedure nodes in the tree and labels the schema level "Keyspaces".
   */
  protected void configureDatabaseTree(final LazyDatabaseMetadataContentProvider contentProvider, final DatabaseMetadataLabelProvider labelProvider) {
    contentProvider.setShowFunctions(false);
    contentProvider.setShowProcedures(false);
    labelProvider.setSchemaListLabel("Keyspaces");
  }
  
  @Override
  protected void generateModels() {
    String _keyspace = this.gloopService.getKeyspace();
    // A null, empty or whitespace-only keyspace skips generation entirely. This covers the moment
    // before the first refresh completes and the case of a connection with no keyspaces.
    boolean _isBlank = StringUtils.isBlank(_keyspace);
    if (_isBlank) {
      return;
    }
    super.generateModels();
  }
  
  @Override
  protected void refreshDatabaseTree() {
    // After the inherited tree refresh, the keyspace list is reloaded as well so the combo matches
    // the refreshed tree.
    super.refreshDatabaseTree();
    this.refreshKeyspaces();
  }
  
  /**
   * Builds eight context-menu actions for the database tree: seven insert statement text for the
   * current tree selection with a fixed statement type, and one opens the export wizard. Their
   * enabled states are recomputed from the selection and the service's statement type.
   */
  protected void createDatabaseTreeMenu(final MenuManager menuManager) {
    final Consumer<ActionUtil.ActionBuilder> _function = (ActionUtil.ActionBuilder it) -> {
      it.setText(GloopSqlMessages.selectAllStmt());
      it.setToolTipText(GloopSqlMessages.selectAllStmtTip());
      // The selection is read when the action runs, not when the menu is built, so the text always
      // reflects the node the user right-clicked.
      final Runnable _function_1 = () -> {
        this.insertSelectionAsText(
          this.databaseTreeSelection.getValue(), 
          StatementType.SELECT);
      };
      it.onRun(_function_1);
    };
    final Action selectAllAction = ActionUtil.ActionBuilder.build(_function);
    final Consumer<ActionUtil.ActionBuilder> _function_1 = (ActionUtil.ActionBuilder it) -> {
      it.setText(GloopSqlMessages.selectAndStmt());
      it.setToolTipText(GloopSqlMessages.selectAndStmtTip());
      final Runnable _function_2 = () -> {
        this.insertSelectionAsText(
          this.databaseTreeSelection.getValue(), 
          StatementType.SELECT_AND);
      };
      it.onRun(_function_2);
    };
    final Action selectAndAction = ActionUtil.ActionBuilder.build(_function_1);
    final Consumer<ActionUtil.ActionBuilder> _function_2 = (ActionUtil.ActionBuilder it) -> {
      it.setText(GloopSqlMessages.deleteStmt());
      it.setToolTipText(GloopSqlMessages.deleteStmtTip());
      final Runnable _function_3 = () -> {
        this.insertSelectionAsText(
          this.databaseTreeSelection.getValue(), 
          StatementType.DELETE);
      };
      it.onRun(_function_3);
    };
    final Action deleteAction = ActionUtil.ActionBuilder.build(_function_2);
    final Consumer<ActionUtil.ActionBuilder> _function_3 = (ActionUtil.ActionBuilder it) -> {
      it.setText(GloopSqlMessages.deleteAndStmt());
      it.setToolTipText(GloopSqlMessages.deleteAndStmtTip());
      final Runnable _function_4 = () -> {
        this.insertSelectionAsText(
          this.databaseTreeSelection.getValue(), 
          StatementType.DELETE_AND);
      };
      it.onRun(_function_4);
    };
    final Action deleteAndAction = ActionUtil.ActionBuilder.build(_function_3);
    final Consumer<ActionUtil.ActionBuilder> _function_4 = (ActionUtil.ActionBuilder it) -> {
      it.setText(GloopSqlMessages.updateStmt());
      it.setToolTipText(GloopSqlMessages.updateStmtTip());
      final Runnable _function_5 = () -> {
        this.insertSelectionAsText(
          this.databaseTreeSelection.getValue(), 
          StatementType.UPDATE);
      };
      it.onRun(_function_5);
    };
    final Action updateAction = ActionUtil.ActionBuilder.build(_function_4);
    final Consumer<ActionUtil.ActionBuilder> _function_5 = (ActionUtil.ActionBuilder it) -> {
      it.setText(GloopSqlMessages.updateAndStmt());
      it.setToolTipText(GloopSqlMessages.updateAndStmtTip());
      final Runnable _function_6 = () -> {
        this.insertSelectionAsText(
          this.databaseTreeSelection.getValue(), 
          StatementType.UPDATE_AND);
      };
      it.onRun(_function_6);
    };
    final Action updateAndAction = ActionUtil.ActionBuilder.build(_function_5);
    final Consumer<ActionUtil.ActionBuilder> _function_6 = (ActionUtil.ActionBuilder it) -> {
      it.setText(GloopSqlMessages.insertStmt());
      it.setToolTipText(GloopSqlMessages.insertStmtTip());
      final Runnable _function_7 = () -> {
        this.insertSelectionAsText(
          this.databaseTreeSelection.getValue(), 
          StatementType.INSERT);
      };
      it.onRun(_function_7);
    };
    final Action insertAction = ActionUtil.ActionBuilder.build(_function_6);
    final Consumer<ActionUtil.ActionBuilder> _function_7 = (ActionUtil.ActionBuilder it) -> {
      it.setText("Export to Gloop Model");
      it.setImage(CoderUIPlugin.getImageDescriptor("output"));
      // Creates a wizard seeded with the workbench and the current tree selection, then opens it
      // as a dialog on the editor's shell.
      final Runnable _function_8 = () -> {
        final ExportKeyspaceTableToGloopModelWizard wizard = new ExportKeyspaceTableToGloopModelWizard();
        Shell _shell = this.getContainer().getShell();
        final WizardDialog dlg = new WizardDialog(_shell, wizard);
        wizard.init(
          this.getSite().getWorkbenchWindow().getWorkbench(), 
          this.databaseTreeSelection.getValue());
        dlg.open();
      };
      it.onRun(_function_8);
    };
    final Action exportAction = ActionUtil.ActionBuilder.build(_function_7);
    // Enablement rules. Plain SELECT, DELETE and UPDATE need a table selection; their AND variants
    // need a column selection; INSERT accepts either. Each action also needs the service's type to
    // match. Example: with a table node selected and a SELECT service, only the select-all and
    // export actions are enabled.
    final Procedures.Procedure0 _function_8 = () -> {
      final Object firstElement = this.databaseTreeSelection.getValue().getFirstElement();
      // Export depends only on the first selected element being a table node, whatever the
      // service's statement type.
      exportAction.setEnabled((firstElement instanceof TableElement));
      selectAllAction.setEnabled((this.isTableSelection(this.databaseTreeSelection.getValue()) && this.gloopService.isSelect()));
      selectAndAction.setEnabled((this.isTableColumnSelection(this.databaseTreeSelection.getValue()) && this.gloopService.isSelect()));
      deleteAction.setEnabled((this.isTableSelection(this.databaseTreeSelection.getValue()) && this.gloopService.isDelete()));
      deleteAndAction.setEnabled((this.isTableColumnSelection(this.databaseTreeSelection.getValue()) && this.gloopService.isDelete()));
      updateAction.setEnabled((this.isTableSelection(this.databaseTreeSelection.getValue()) && this.gloopService.isUpdate()));
      updateAndAction.setEnabled((this.isTableColumnSelection(this.databaseTreeSelection.getValue()) && this.gloopService.isUpdate()));
      insertAction.setEnabled(((this.isTableColumnSelection(this.databaseTreeSelection.getValue()) || this.isTableSelection(this.databaseTreeSelection.getValue())) && this.gloopService.isInsert()));
    };
    final Procedures.Procedure0 updateEnabled = _function_8;
    // Applied once right away so the actions start in the right state before any event arrives.
    updateEnabled.apply();
    final PropertyChangeListener _function_9 = (PropertyChangeEvent it) -> {
      updateEnabled.apply();
    };
    // Recomputes enablement when the statement type changes, because every statement action
    // depends on it.
    this.gloopService.addPropertyChangeListener("sqlType", _function_9);
    final IChangeListener _function_10 = (ChangeEvent it) -> {
      updateEnabled.apply();
    };
    // Recomputes enablement on each tree selection change as well.
    this.databaseTreeSelection.addChangeListener(_function_10);
    menuManager.add(selectAllAction);
    menuManager.add(selectAndAction);
    menuManager.add(deleteAction);
    menuManager.add(deleteAndAction);
    menuManager.add(updateAction);
    menuManager.add(updateAndAction);
    menuManager.add(insertAction);
    menuManager.add(exportAction);
  }
  
  /**
   * Builds table-level statement text. Each statement family (plain, AND, OR) maps to one
   * SqlQueryBuilder generator. INSERT maps to the insert generator, and any other type leaves the
   * text null before it is passed to insertStatementText.
   */
  protected void toStatement(final SchemaTableDatabase.Table table, final StatementType queryType) {
    String _xifexpression = null;
    {
      String _xifexpression_1 = null;
      if ((Objects.equal(queryType, StatementType.SELECT) || 
        (Objects.equal(queryType, StatementType.SELECT_AND) || Objects.equal(queryType, StatementType.SELECT_OR)))) {
        _xifexpression_1 = SqlQueryBuilder.generateSelectStatement(table);
      } else {
        String _xifexpression_2 = null;
        if ((Objects.equal(queryType, StatementType.DELETE) || 
          (Objects.equal(queryType, StatementType.DELETE_AND) || Objects.equal(queryType, StatementType.DELETE_OR)))) {
          _xifexpression_2 = SqlQueryBuilder.generateDeleteStatement(table);
        } else {
          String _xifexpression_3 = null;
          if ((Objects.equal(queryType, StatementType.UPDATE) || 
            (Objects.equal(queryType, StatementType.UPDATE_AND) || Objects.equal(queryType, StatementType.UPDATE_OR)))) {
            _xifexpression_3 = SqlQueryBuilder.generateUpdateStatement(table);
          } else {
            String _xifexpression_4 = null;
            boolean _equals = Objects.equal(queryType, StatementType.INSERT);
            if (_equals) {
              _xifexpression_4 = SqlQueryBuilder.generateInsertStatement(table);
            }
            _xifexpression_3 = _xifexpression_4;
          }
          _xifexpression_2 = _xifexpression_3;
        }
        _xifexpression_1 = _xifexpression_2;
      }
      _xifexpression = _xifexpression_1;
    }
    String sql = _xifexpression;
    this.insertStatementText(sql);
  }
  
  /**
   * Builds column-level statement text. SELECT_AND, DELETE_AND/OR and UPDATE_AND/OR use the CQL
   * builder, INSERT uses the SQL builder, and any other type, SELECT_OR included, leaves the text
   * null before it is passed to insertStatementText.
   */
  protected void toStatement(final List<SchemaTableDatabase.Table.Column> tableColumns, final AbstractGloopSqlServiceEditor.StatementType queryType) {
    String _xifexpression = null;
    boolean _equals = Objects.equal(queryType, AbstractGloopSqlServiceEditor.StatementType.SELECT_AND);
    if (_equals) {
      _xifexpression = CqlQueryBuilder.generateCqlSelectStatement(tableColumns);
    } else {
      String _xifexpression_1 = null;
      if ((Objects.equal(queryType, AbstractGloopSqlServiceEditor.StatementType.DELETE_AND) || 
        Objects.equal(queryType, AbstractGloopSqlServiceEditor.StatementType.DELETE_OR))) {
        _xifexpression_1 = CqlQueryBuilder.generateCqlDeleteStatement(tableColumns);
      } else {
        String _xifexpression_2 = null;
        if ((Objects.equal(queryType, AbstractGloopSqlServiceEditor.StatementType.UPDATE_AND) || 
          Objects.equal(queryType, AbstractGloopSqlServiceEditor.StatementType.UPDATE_OR))) {
          _xifexpression_2 = CqlQueryBuilder.generateCqlUpdateStatement(tableColumns);
        } else {
          String _xifexpression_3 = null;
          boolean _equals_1 = Objects.equal(queryType, AbstractGloopSqlServiceEditor.StatementType.INSERT);
          if (_equals_1) {
            _xifexpression_3 = SqlQueryBuilder.generateInsertStatement(tableColumns);
          }
          _xifexpression_2 = _xifexpression_3;
        }
        _xifexpression_1 = _xifexpression_2;
      }
      _xifexpression = _xifexpression_1;
    }
    final String sql = _xifexpression;
    this.insertStatementText(sql);
  }
  
  @Override
  public <A extends Object> A getAdapter(final Class<A> adapter) {
    A _xifexpression = null;
    Class<IContextProvider> _class = IContextProvider.class;
    boolean _equals = Objects.equal(adapter, _class);
    if (_equals) {
      IContextProvider _staticContextProvider = new StaticContextProvider(GloopCassandraHelpContexts.GLOOP_CASSANDRA_SERVICE_EDITOR);
      _xifexpression = adapter.cast(_staticContextProvider);
    } else {
      _xifexpression = super.<A>getAdapter(adapter);
    }
    return _xifexpression;
  }
  
  /**
   * Reloads keyspace names in a background job. The instance manager, connection name and project
   * name are read on the calling thread and captured, so the job works from the values seen when
   * it was created.
   */
  private void refreshKeyspaces() {
    final IntegrateInstanceManager instanceManager = this.instanceMngr;
    final String connectionName = this.gloopService.getConnectionName();
    final String integrateInstanceName = this.gloopFile.getProject().getName();
    final Procedures.Procedure1<CoderUIJobBuilder<List<String>>> _function = (CoderUIJobBuilder<List<String>> it) -> {
      // Ties the job to the editor container and runs it under the editor's shared scheduling
      // rule.
      it.guard(this.getContainer());
      it.setRule(this.schedulingRule);
      final Procedures.Procedure2<IProgressMonitor, List<String>> _function_1 = (IProgressMonitor monitor, List<String> result) -> {
        // The completion callback reads the keyspace selected before the list is cleared, because
        // clearing and refilling the list can change the combo-bound selection.
        final String oldKeyspace = this.gloopService.getKeyspace();
        this.availableKeyspaces.clear();
        Iterables.<String>addAll(this.availableKeyspaces, result);
        // Keep the current keyspace while the list holds it; otherwise default to the first available one
        String _xifexpression = null;
        if (oldKeyspace!=null && this.availableKeyspaces.contains(oldKeyspace)) {
          _xifexpression = oldKeyspace;
        } else {
          // The first available keyspace is used when none is set or the new list lacks it. With an
          // empty result, head gives null and the keyspace is unset.
          _xifexpression = IterableExtensions.<String>head(this.availableKeyspaces);
        }
        // Setting the keyspace fires the keyspace listener and so generateModels. Example: an old
        // keyspace of "a" with a result of ["b","c"] selects "b".
        this.gloopService.setKeyspace(_xifexpression);
      };
      it.onComplete(_function_1);
      // Asks the schema API of the instance named after the project for the connection's schemas
      // and keeps only their names, in the order returned, as the keyspace list.
      final Functions.Function1<IProgressMonitor, List<String>> _function_2 = (IProgressMonitor monitor) -> {
        final Functions.Function1<SchemaTableDatabase.Schema, String> _function_3 = (SchemaTableDatabase.Schema it_1) -> {
          return it_1.name();
        };
        return IterableExtensions.<String>toList(ListExtensions.<SchemaTableDatabase.Schema, String>map(instanceManager.getApi(integrateInstanceName, DatabaseSchemaApi.class).getSchemas(connectionName, true), _function_3));
      };
      it.run(_function_2);
    };
    // The job title names the connection being refreshed.
    CoderUIJobBuilder.<List<String>>createJob(GloopCassandraMessages.refreshingKeyspaces(connectionName), _function);
  }
}
