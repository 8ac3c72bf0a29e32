package io.toro.coder.gloop.ui.serviceviewer.property;

import io.toro.coder.gloop.core.model.AbstractGloopServiceObservable;

import java.util.List;

import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Stand-in for the IDE's Properties view of a service: every descriptor of the property providers, shown with its
 * display name, description as tool tip, and the editor it creates, which sets the property on the service.
 */
public final class GloopServicePropertiesView {

    private GloopServicePropertiesView() {
    }

    public static void create(Composite parent, AbstractGloopServiceObservable<?> service, List<GloopServicePropertyProvider> providers) {
        parent.setLayout(new GridLayout(2, false));
        for (GloopServicePropertyProvider provider : providers) {
            for (IPropertyDescriptor descriptor : provider.apply(service)) {
                Label label = new Label(parent, SWT.NONE);
                label.setText(descriptor.getDisplayName() + ":");
                label.setToolTipText(descriptor.getDescription());
                CellEditor editor = descriptor.createPropertyEditor(parent);
                String property = (String) descriptor.getId();
                editor.setValue(BeanProperties.value(property).getValue(service));
                editor.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
                editor.getControl().setVisible(true);
                editor.getControl().addListener(SWT.Selection, e -> BeanProperties.value(property).setValue(service, editor.getValue()));
                // a cell editor hides itself when it loses the focus; this view shows every editor at all times
                editor.getControl().addListener(SWT.Hide, e -> e.display.asyncExec(() -> editor.getControl().setVisible(true)));
            }
        }
    }
}
