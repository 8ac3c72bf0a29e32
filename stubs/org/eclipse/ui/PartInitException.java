package org.eclipse.ui;

/**
 * Stand-in for the IDE's failure to open an editor.
 */
public class PartInitException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Extends Exception directly, unlike Eclipse, where it derives from CoreException.
     */
    public PartInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
