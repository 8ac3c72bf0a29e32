/*
 * Maps a navigator selection target to a help context id. A .gloop file whose content description
 * marks it as Cassandra content gets NAVIGATOR_GLOOP_CASSANDRA_SERVICE_FILE, and any other target
 * gets null.
 */
package io.toro.coder.gloop.cassandra.ui.help;

import com.google.common.base.Objects;

import io.toro.coder.gloop.cassandra.core.contenttype.GloopCassandraServiceContentDescriber;
import io.toro.coder.help.provider.StructuredSelectionContextProvider;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.xtext.xbase.lib.Exceptions;

public class GloopCassandraNavigatorHelpContextProvider implements StructuredSelectionContextProvider {
  /**
   * {@inheritDoc}
   */
  @Override
  public String getContextId(final Object target, final IStructuredSelection selection) {
    try {
      String contextId = null;
      // Objects.equal tolerates a null extension, so a file without an extension falls through to
      // a null result.
      if (((target instanceof IFile) && 
        Objects.equal(((IFile)target).getFileExtension(), "gloop"))) {
        // getContentDescription can throw CoreException, which the catch below rethrows.
        Object _property = ((IFile)target).getContentDescription().getProperty(GloopCassandraServiceContentDescriber.GLOOP_CASSANDRA_CONTENT_TYPE);
        // Compares by reference against Boolean.TRUE, so an absent (null) or FALSE property leaves
        // contextId null.
        boolean _equals = (_property == Boolean.TRUE);
        if (_equals) {
          contextId = GloopCassandraHelpContexts.NAVIGATOR_GLOOP_CASSANDRA_SERVICE_FILE;
        }
      }
      return contextId;
    } catch (Throwable _e) {
      // sneakyThrow rethrows the original Throwable without wrapping it, letting checked
      // exceptions escape without a throws clause.
      throw Exceptions.sneakyThrow(_e);
    }
  }
}
