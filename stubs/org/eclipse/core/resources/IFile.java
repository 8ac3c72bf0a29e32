package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.content.IContentDescription;

/**
 * Stand-in for the IDE workspace's file.
 */
public interface IFile extends IResource {

    IContentDescription getContentDescription() throws CoreException;

    InputStream getContents() throws CoreException;

    /** Creates or replaces the file, and the folders above it, with this text. */
    void write(String contents) throws CoreException;
}
