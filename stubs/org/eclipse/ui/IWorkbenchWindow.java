package org.eclipse.ui;

/**
 * Stand-in for the IDE's workbench window.
 */
public interface IWorkbenchWindow {

    IWorkbench getWorkbench();
}
