package io.toro.coder.help.provider;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Stand-in for the host's contract of a help context provider for the navigator: the context id for a selected
 * element, or null when the provider does not know it.
 */
public interface StructuredSelectionContextProvider {

    String getContextId(Object target, IStructuredSelection selection);
}
