package io.toro.coder.gloop.cassandra.ui.wizard;

import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.gloop.cassandra.ui.help.GloopCassandraHelpContexts;
import io.toro.coder.gloop.sql.ui.wizard.AbstractNewGloopSqlServiceWizardConfigPage;
import io.toro.coder.integrate.api.IntegrateInstanceManager;
import io.toro.coder.job.MutexSchedulingRule;
import io.toro.coder.job.ui.CoderUIJobBuilder;
import io.toro.coder.xtend.common.extensions.CollectionExtensions2;
import io.toro.coder.xtend.common.ui.control.Controls;
import io.toro.gloop.service.sql.SqlServiceType;
import io.toro.martini.database.Database;
import io.toro.martini.database.SchemaTableDatabase;
import io.toro.martini.database.schema.DatabaseSchemaApi;

import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.sideeffect.ISideEffect;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;

public class NewGloopCassandraServiceWizardConfigPage extends AbstractNewGloopSqlServiceWizardConfigPage {
    private final IObservableList<String> availableKeyspaces = new WritableList<String>();

    private final IObservableValue<String> keyspace = new WritableValue<String>();

    // Scheduling rule used to prevent executing multiple jobs at the same time.
    private final ISchedulingRule schedulingRule = new MutexSchedulingRule(this);

    /**
     * Creates a new instance of {@link NewGloopCassandraServiceWizardConfigPage}.
     */
    public NewGloopCassandraServiceWizardConfigPage() {
        // With an empty connection name, refreshKeyspaces returns early until a connection is
        // chosen.
        super(GloopCassandraMessages.wizardTile(), GloopCassandraMessages.wizardDesc(), "",
            SqlServiceType.SELECT_SINGLE);
        setHelpContextId(GloopCassandraHelpContexts.GLOOP_CASSANDRA_SERVICE_WIZARD);
    }

    /**
     * Creates a new instance of {@link NewGloopCassandraServiceWizardConfigPage}.
     *
     * @param title
     *            The title of the new gloop service.
     * @param message
     *            The message of the page.
     * @param connectionName
     *            The name of the connection to use to generate the new gloop service.
     */
    public NewGloopCassandraServiceWizardConfigPage(final String title, final String message, final String keyspace,
        final String connectionName, final SqlServiceType queryType) {
        super(title, message, connectionName, queryType);
        setHelpContextId(GloopCassandraHelpContexts.GLOOP_CASSANDRA_SERVICE_WIZARD);
        this.keyspace.setValue(keyspace);
        // The given keyspace is put into the list so the read-only combo can show it as selected
        // before any refresh returns.
        this.availableKeyspaces.add(keyspace);
        this.queryType.setValue(queryType);
    }

    @Override
    protected void doCreatePage(final Composite parent) {
        // Create the label "Keyspace:".
        Controls.newLabel(parent, "Keyspace:");

        // Create the <b>keyspace</b> field.
        Controls.newComboViewer(parent, SWT.READ_ONLY, (viewer) -> {
            Controls.hGrab(Controls.fillHGridData(viewer.getControl()));
            // the content provider monitors changes in the viewer input.
            viewer.setContentProvider(new ObservableListContentProvider<Object>());
            viewer.setLabelProvider(new LabelProvider());
            viewer.setInput(this.availableKeyspaces);

            // Only a blank name gives an error status, and any other name gives null. A refresh
            // keeps a keyspace only when the new list contains it.
            Function<String, IStatus> validator = (keyspaceName) -> {
                IStatus status = null;
                if (StringUtils.isBlank(keyspaceName)) {
                    status = ValidationStatus.error(GloopCassandraMessages.keyspaceMustBeSelected());
                }
                return status;
            };
            bindingContext.bindSelection(viewer, this.keyspace, validator);
        });
    }

    /**
     * The control is stored first because refreshKeyspaces passes getControl() to the job guard.
     * The side effect runs refreshKeyspaces once right away and runs it again whenever an
     * observable it reads, such as connectionName, changes.
     */
    @Override
    protected void setControl(final Control newControl) {
        // Call back into the parent class in order to save the control.
        super.setControl(newControl);

        // Refresh the keyspace drop-box in reaction to change in connection
        // name.
        ISideEffect.create(this::refreshKeyspaces);
    }

    @Override
    protected Database.Type getDatabaseType() {
        return Database.Type.CASSANDRA;
    }

    /**
     * Returns the value of <b>keyspace</b> field.
     *
     * @return the value of <b>keyspace</b> field.
     */
    public String getKeyspace() {
        return this.keyspace.getValue();
    }

    /**
     * Refreshes the list of keyspaces available in the database.
     */
    private void refreshKeyspaces() {
        // Retrieve the integrate instance manager associated with the parent
        // wizard.
        IntegrateInstanceManager instanceManager = getCoderWizard().getIntegrateInstanceManager();
        // Resolve the value of the name of the integrate instance and the
        // connection to use in order to refresh the keyspace list drop-down.
        String connectionName = this.connectionName.getValue();
        // Do nothing if the name of the instance or the connection is still not defined yet.
        if (StringUtils.isBlank(integrateInstanceName) || StringUtils.isBlank(connectionName)) {
            // Nothing is scheduled and the current list stays as it is; the side effect runs again
            // once connectionName changes.
            return;
        }

        // Create a job used to retrieve the list of keyspaces available
        // in the current database.
        CoderUIJobBuilder.<List<String>> createJob(GloopCassandraMessages.refreshingKeyspaces(connectionName))
            // Guard the current control. The job will be cancelled if the
            // control is disposed
            .guard(getControl())
            // setup the scheduling rule
            .rule(this.schedulingRule)
            // Code that is run after the job has succeeded.
            .onComplete((monitor, result) -> {
                String oldKeyspace = keyspace.getValue();
                // The list is refilled in place because the combo viewer holds this same instance
                // as its input, so the content provider sees the change without a new input being
                // set.
                CollectionExtensions2.replace(this.availableKeyspaces, result);
                // A selected keyspace is kept while the fetched names contain it. Otherwise the first
                // fetched name becomes the selection, and an empty result leaves it null, which the
                // validator reports as an error.
                String newKeyspace;
                if (oldKeyspace != null && availableKeyspaces.contains(oldKeyspace)) {
                    newKeyspace = oldKeyspace;
                } else {
                    newKeyspace = IterableExtensions.head(availableKeyspaces);
                }
                keyspace.setValue(newKeyspace);
            })
            // Does the job.
            .run((monitor) -> {
                // Only schema names are kept, in the order getSchemas returns them, and the first
                // of them becomes the default selection.
                Functions.Function1<SchemaTableDatabase.Schema, String> schemaName = (schema) -> schema.name();
                // Retrieve the schema API.
                DatabaseSchemaApi schemaApi = instanceManager.getApi(integrateInstanceName, DatabaseSchemaApi.class);
                // Retrieve all schemas.
                List<SchemaTableDatabase.Schema> schemas = schemaApi.getSchemas(connectionName, true);
                // Transform the list of schema as a list of schema names.
                return IterableExtensions.toList(ListExtensions.map(schemas, schemaName));
            });
    }
}
