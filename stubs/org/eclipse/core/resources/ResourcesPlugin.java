package org.eclipse.core.resources;

/**
 * Stand-in for the IDE's resources plug-in: the workspace is the directory named by the system property
 * "workspace" (by default target/workspace).
 */
public final class ResourcesPlugin {

    private ResourcesPlugin() {
    }

    public static IWorkspace getWorkspace() {
        return Workspace.ROOT;
    }
}
