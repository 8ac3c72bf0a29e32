package io.toro.coder.gloop.sql.ui.wizard;

import io.toro.coder.help.provider.StaticContextProvider;
import io.toro.coder.ui.databinding.CoderDataBindingContext;
import io.toro.coder.ui.wizard.AbstractCoderWizard;
import io.toro.coder.xtend.common.ui.control.Controls;
import io.toro.gloop.service.sql.SqlServiceType;
import io.toro.martini.database.Database;
import io.toro.martini.database.schema.DatabaseSchemaApi;

import java.util.List;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.jface.databinding.wizard.WizardPageSupport;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the host's config page of New SQL service wizards: the connection (the server's connections of the
 * page's database type) and the query type, then the subclass's own fields; the binding's validation decides whether
 * the page is complete. The server instance is the project of the wizard's selected folder.
 */
public abstract class AbstractNewGloopSqlServiceWizardConfigPage extends WizardPage {

    protected final CoderDataBindingContext bindingContext = new CoderDataBindingContext();

    protected final IObservableValue<String> connectionName = new WritableValue<>();

    protected final IObservableValue<SqlServiceType> queryType = new WritableValue<>();

    protected String integrateInstanceName;

    private String helpContextId;

    protected AbstractNewGloopSqlServiceWizardConfigPage(String title, String message, String connectionName,
        SqlServiceType queryType) {
        super(title);
        setTitle(title);
        setDescription(message);
        this.connectionName.setValue(connectionName);
        this.queryType.setValue(queryType);
    }

    protected abstract Database.Type getDatabaseType();

    protected abstract void doCreatePage(Composite parent);

    public void setHelpContextId(String helpContextId) {
        this.helpContextId = helpContextId;
    }

    protected AbstractCoderWizard getCoderWizard() {
        return (AbstractCoderWizard) getWizard();
    }

    @Override
    public void createControl(Composite parent) {
        integrateInstanceName = getCoderWizard().getSelectedFolder().map(folder -> folder.getProject().getName()).orElse(null);
        List<String> connections = integrateInstanceName == null ? List.of()
            : getCoderWizard().getIntegrateInstanceManager().getApi(integrateInstanceName, DatabaseSchemaApi.class)
                .getConnectionNames(getDatabaseType());
        Composite composite = Controls.fillGridLayout(new Composite(parent, SWT.NONE), 2);
        Controls.newLabel(composite, "Connection:");
        Controls.newComboViewer(composite, SWT.READ_ONLY, viewer -> {
            Controls.hGrab(Controls.fillHGridData(viewer.getControl()));
            viewer.setContentProvider(ArrayContentProvider.getInstance());
            viewer.setInput(connections);
            bindingContext.bindSelection(viewer, connectionName);
        });
        Controls.newLabel(composite, "Query type:");
        Controls.newComboViewer(composite, SWT.READ_ONLY, viewer -> {
            Controls.hGrab(Controls.fillHGridData(viewer.getControl()));
            viewer.setContentProvider(ArrayContentProvider.getInstance());
            viewer.setInput(SqlServiceType.values());
            bindingContext.bindSelection(viewer, queryType);
        });
        doCreatePage(composite);
        setControl(composite);
        StaticContextProvider.setHelp(composite, helpContextId);
        WizardPageSupport.create(this, bindingContext);
    }

    public String getConnectionName() {
        return connectionName.getValue();
    }

    public SqlServiceType getQueryType() {
        return queryType.getValue();
    }
}
