package org.eclipse.core.resources;

/**
 * Stand-in for the IDE workspace's folder.
 */
public interface IFolder extends IResource {

    IFolder getFolder(String name);
}
