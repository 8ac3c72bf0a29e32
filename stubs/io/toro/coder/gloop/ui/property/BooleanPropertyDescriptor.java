package io.toro.coder.gloop.ui.property;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Stand-in for the host's property descriptor of a boolean, edited with a check box.
 */
public class BooleanPropertyDescriptor extends PropertyDescriptor {

    public BooleanPropertyDescriptor(Object id, String displayName) {
        super(id, displayName);
    }

    public void setToolTipText(String text) {
        setDescription(text);
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent) {
        return new CellEditor(parent) {

            @Override
            protected Control createControl(Composite parent) {
                return new Button(parent, SWT.CHECK);
            }

            @Override
            protected Object doGetValue() {
                return ((Button) getControl()).getSelection();
            }

            @Override
            protected void doSetFocus() {
                getControl().setFocus();
            }

            @Override
            protected void doSetValue(Object value) {
                ((Button) getControl()).setSelection(Boolean.TRUE.equals(value));
            }
        };
    }
}
