package io.toro.coder.database.ui.sql;

import io.toro.coder.integrate.api.IntegrateInstanceManager;
import io.toro.martini.database.schema.DatabaseSchemaApi;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Stand-in for the host's content provider of the database tree: a schema list, its schemas (each with its tables,
 * functions and procedures), tables and columns, asked of the server when a node is expanded. The catalog of the
 * stand-in server holds no functions or procedures, so those nodes stay empty.
 */
public class LazyDatabaseMetadataContentProvider implements ITreeContentProvider {

    private final IntegrateInstanceManager instanceManager;

    private final String integrateInstanceName;

    private boolean showFunctions = true;

    private boolean showProcedures = true;

    public LazyDatabaseMetadataContentProvider(IntegrateInstanceManager instanceManager, String integrateInstanceName) {
        this.instanceManager = instanceManager;
        this.integrateInstanceName = integrateInstanceName;
    }

    public void setShowFunctions(boolean showFunctions) {
        this.showFunctions = showFunctions;
    }

    public void setShowProcedures(boolean showProcedures) {
        this.showProcedures = showProcedures;
    }

    @Override
    public Object[] getElements(Object input) {
        return new Object[] { ((DatabaseMetadata) input).getSchemaList() };
    }

    @Override
    public Object[] getChildren(Object parent) {
        if (parent instanceof DatabaseMetadata.SchemaList) {
            DatabaseMetadata.SchemaList list = (DatabaseMetadata.SchemaList) parent;
            return instanceManager.getApi(integrateInstanceName, DatabaseSchemaApi.class)
                .getSchemas(list.getDatabaseMetadata().getConnectionPoolName(), true).stream()
                .map(schema -> new DatabaseMetadata.SchemaElement(new DatabaseMetadata.SchemaMetadata(list, schema))).toArray();
        }
        if (parent instanceof DatabaseMetadata.SchemaElement) {
            List<Object> children = new ArrayList<>(List.of(new DatabaseMetadata.TableList((DatabaseMetadata.SchemaElement) parent)));
            if (showFunctions) {
                children.add("Functions");
            }
            if (showProcedures) {
                children.add("Procedures");
            }
            return children.toArray();
        }
        if (parent instanceof DatabaseMetadata.TableList) {
            DatabaseMetadata.TableList list = (DatabaseMetadata.TableList) parent;
            return list.getSchemaElement().getSchemaMetadata().getSchema().tables().stream().map(table -> new TableElement(list, table)).toArray();
        }
        if (parent instanceof TableElement) {
            TableElement table = (TableElement) parent;
            return table.getTable().columns().stream().map(column -> new TableElement.ColumnElement(table, column)).toArray();
        }
        return new Object[0];
    }

    @Override
    public Object getParent(Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        return !(element instanceof TableElement.ColumnElement || element instanceof String);
    }
}
