package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

/**
 * Stand-in for the IDE workspace's project: for this host, one integration server instance and its packages.
 */
public interface IProject extends IResource {

    IResource[] members() throws CoreException;
}
