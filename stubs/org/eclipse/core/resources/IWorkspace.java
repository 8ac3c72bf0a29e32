package org.eclipse.core.resources;

/**
 * Stand-in for the IDE workspace.
 */
public interface IWorkspace {

    IWorkspaceRoot getRoot();
}
