package io.toro.coder.xtend.common.ui.control;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;

/**
 * Stand-in for the host's SWT control helpers.
 */
public final class Controls {

    private Controls() {
    }

    public static Composite fillGridLayout(Composite composite, int columns) {
        composite.setLayout(new GridLayout(columns, false));
        return composite;
    }

    public static Label newLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        return label;
    }

    public static ComboViewer newComboViewer(Composite parent, int style, Procedure1<ComboViewer> init) {
        ComboViewer viewer = new ComboViewer(parent, style);
        init.apply(viewer);
        return viewer;
    }

    /** Lays the control out in a grid cell that it fills horizontally. */
    public static Control fillHGridData(Control control) {
        control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        return control;
    }

    /** Lets the control's grid cell take the remaining horizontal space. */
    public static Control hGrab(Control control) {
        ((GridData) control.getLayoutData()).grabExcessHorizontalSpace = true;
        return control;
    }
}
