package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

/**
 * Stand-in for an editor's input: the stand-in host opens workspace files only.
 */
public interface IEditorInput {

    /**
     * Eclipse declares getFile on IFileEditorInput, not here.
     */
    IFile getFile();
}
