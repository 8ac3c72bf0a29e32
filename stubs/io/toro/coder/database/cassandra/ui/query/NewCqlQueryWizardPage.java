package io.toro.coder.database.cassandra.ui.query;

import io.toro.coder.integrate.ui.resource.NewFileWizardPage;
import io.toro.coder.ui.wizard.AbstractCoderWizard;
import io.toro.martini.database.Database;
import io.toro.martini.database.schema.DatabaseSchemaApi;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Stand-in for the host's page of a new .cql query file: location, name and the Cassandra connection, picked from
 * the server instance of the wizard's selected folder.
 */
public class NewCqlQueryWizardPage extends NewFileWizardPage {

    private final String defaultConnection;

    private Combo connection;

    public NewCqlQueryWizardPage(String defaultConnection, String fileName, String title, String description) {
        super(title, description, "cql");
        this.defaultConnection = defaultConnection;
        setDefaultName(fileName);
    }

    @Override
    public void createControl(Composite parent) {
        super.createControl(parent);
        Composite composite = (Composite) getControl();
        new Label(composite, SWT.NONE).setText("Connection:");
        connection = new Combo(composite, SWT.READ_ONLY);
        ((AbstractCoderWizard) getWizard()).getSelectedFolder().ifPresent(folder -> connection.setItems(
            ((AbstractCoderWizard) getWizard()).getIntegrateInstanceManager().getApi(folder.getProject().getName(), DatabaseSchemaApi.class)
                .getConnectionNames(Database.Type.CASSANDRA).toArray(new String[0])));
        connection.setText(defaultConnection == null ? "" : defaultConnection);
    }

    public String getConnection() {
        return connection.getText();
    }

    public String getFileName() {
        return getFilename();
    }
}
