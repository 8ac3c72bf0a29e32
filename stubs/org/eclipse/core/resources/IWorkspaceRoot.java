package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

/**
 * Stand-in for the IDE workspace's root.
 */
public interface IWorkspaceRoot {

    /** The existing file, folder or project at this workspace path, or null. */
    IResource findMember(String path);

    /** A handle to the file at this workspace path, which need not exist yet. */
    IFile getFile(IPath path);
}
