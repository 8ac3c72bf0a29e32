package org.eclipse.ui.statushandlers;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the IDE's status manager: a status handled with SHOW opens in a JFace error dialog; every status is
 * also written to standard error.
 */
public class StatusManager {

    public static final int SHOW = 2;

    public static StatusManager getManager() {
        // A new instance each call, unlike Eclipse's shared manager.
        return new StatusManager();
    }

    public void handle(IStatus status, int style) {
        // Prints regardless of style, unlike Eclipse.
        System.err.println("Status: " + status.getMessage());
        if ((style & SHOW) != 0) {
            ErrorDialog.openError(Display.getCurrent().getActiveShell(), "Problem Occurred", null, status);
        }
    }
}
