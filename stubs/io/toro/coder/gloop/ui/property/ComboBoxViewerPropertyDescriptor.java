package io.toro.coder.gloop.ui.property;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Stand-in for the host's property descriptor edited with a combo of the given values; the combo's entries have a
 * label provider of their own.
 */
public class ComboBoxViewerPropertyDescriptor<T> extends PropertyDescriptor {

    private final List<T> values;

    private final boolean editable;

    private ILabelProvider comboLabelProvider;

    public ComboBoxViewerPropertyDescriptor(Object id, String displayName, List<T> values, boolean editable) {
        super(id, displayName);
        this.values = values;
        this.editable = editable;
    }

    public void setToolTipText(String text) {
        setDescription(text);
    }

    public void setComboLabelProvider(ILabelProvider comboLabelProvider) {
        this.comboLabelProvider = comboLabelProvider;
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent) {
        ComboBoxViewerCellEditor editor = new ComboBoxViewerCellEditor(parent, editable ? SWT.NONE : SWT.READ_ONLY);
        editor.setContentProvider(ArrayContentProvider.getInstance());
        editor.setLabelProvider(comboLabelProvider);
        editor.setInput(values);
        return editor;
    }
}
