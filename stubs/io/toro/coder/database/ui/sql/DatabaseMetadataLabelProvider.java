package io.toro.coder.database.ui.sql;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Stand-in for the host's label provider of the database tree.
 */
public class DatabaseMetadataLabelProvider extends LabelProvider {

    private String schemaListLabel = "Schemas";

    public void setSchemaListLabel(String schemaListLabel) {
        this.schemaListLabel = schemaListLabel;
    }

    @Override
    public String getText(Object element) {
        if (element instanceof DatabaseMetadata.SchemaList) {
            return schemaListLabel;
        }
        if (element instanceof DatabaseMetadata.SchemaElement) {
            return ((DatabaseMetadata.SchemaElement) element).getSchemaMetadata().getSchema().name();
        }
        if (element instanceof DatabaseMetadata.TableList) {
            return "Tables";
        }
        if (element instanceof TableElement) {
            return ((TableElement) element).getTable().name();
        }
        if (element instanceof TableElement.ColumnElement) {
            TableElement.ColumnElement column = (TableElement.ColumnElement) element;
            return column.getColumn().name() + " : " + column.getColumn().type();
        }
        return String.valueOf(element);
    }
}
