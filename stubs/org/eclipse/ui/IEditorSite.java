package org.eclipse.ui;

/**
 * Stand-in for the site of an editor in the IDE.
 */
public interface IEditorSite {

    IWorkbenchWindow getWorkbenchWindow();
}
