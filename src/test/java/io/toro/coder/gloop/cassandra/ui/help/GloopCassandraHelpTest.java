/*
 * Checks the Cassandra help contributions: the navigator's context provider must name a context
 * only for .gloop files that hold a Cassandra service, and every context id constant must have
 * registered help text.
 */
package io.toro.coder.gloop.cassandra.ui.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.ui.TestHost;
import io.toro.coder.help.provider.StructuredSelectionContextProvider;
import io.toro.coder.host.Launcher;
import io.toro.gloop.service.AbstractGloopService;

import java.lang.reflect.Field;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

class GloopCassandraHelpTest {

    /**
     * A service of another type, to show that the provider looks at the kind of service and not
     * only at the extension.
     */
    public static class OtherService extends AbstractGloopService {
    }

    @Test
    void navigatorProviderNamesTheContextOfCassandraServiceFilesOnly() throws Exception {
        StructuredSelectionContextProvider provider = Launcher.create(Launcher.extensions("io.toro.coder.help.contextProviders").get(0));
        IFile cassandra = TestHost.file("/help/orders/code/cassandra.gloop", new GloopCassandraService().marshall());
        IFile other = TestHost.file("/help/orders/code/other.gloop", new OtherService().marshall());
        // Cassandra content under a .cql name still gets no context, so the extension counts as
        // well.
        IFile query = TestHost.file("/help/orders/code/query.cql", new GloopCassandraService().marshall());
        assertEquals(GloopCassandraHelpContexts.NAVIGATOR_GLOOP_CASSANDRA_SERVICE_FILE,
            provider.getContextId(cassandra, new StructuredSelection(cassandra)));
        assertNull(provider.getContextId(other, new StructuredSelection(other)));
        assertNull(provider.getContextId(query, new StructuredSelection(query)));
    }

    @Test
    void everyContextIdHasItsTextInTheRegisteredContexts() throws Exception {
        // getFields returns only public fields, and each is read as a static String, so a constant
        // of another type would fail the cast.
        for (Field contextId : GloopCassandraHelpContexts.class.getFields()) {
            assertNotNull(Launcher.helpText((String) contextId.get(null)), contextId.getName());
        }
    }
}
