/*
 * Eclipse's getParent gives the workspace root for a project, not null.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the IDE workspace's resource: a file or folder under the workspace directory.
 */
public interface IResource {

    int DEPTH_ONE = 1;

    String getName();

    String getFileExtension();

    /** The path inside the workspace: /project/folder/file. */
    IPath getFullPath();

    /** The path on disk. */
    IPath getLocation();

    IProject getProject();

    /** The folder or project that holds this resource; null for a project. */
    IResource getParent();

    boolean exists();

    void refreshLocal(int depth, IProgressMonitor monitor);
}
