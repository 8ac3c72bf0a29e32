package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

/**
 * Stand-in for the IDE workbench: the stand-in host opens a file in the editor registered for it.
 */
public interface IWorkbench {

    /**
     * Eclipse's IWorkbench has no such method; IDE.openEditor takes a page.
     */
    void openEditor(IFile file);
}
