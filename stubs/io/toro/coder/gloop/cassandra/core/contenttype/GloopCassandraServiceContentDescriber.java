package io.toro.coder.gloop.cassandra.core.contenttype;

import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.gloop.service.AbstractGloopService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentDescriber;
import org.eclipse.core.runtime.content.IContentDescription;

/**
 * Stand-in for the host's content describer of .gloop files: a file whose service is a Cassandra service is marked
 * with {@link #GLOOP_CASSANDRA_CONTENT_TYPE} = {@link Boolean#TRUE}.
 */
public class GloopCassandraServiceContentDescriber implements IContentDescriber {

    public static final QualifiedName GLOOP_CASSANDRA_CONTENT_TYPE = new QualifiedName("io.toro.coder.gloop.cassandra.core",
        "gloopCassandraService");

    @Override
    public int describe(InputStream contents, IContentDescription description) throws IOException {
        try {
            if (AbstractGloopService.unmarshall(new String(contents.readAllBytes(), StandardCharsets.UTF_8)) instanceof GloopCassandraService) {
                description.setProperty(GLOOP_CASSANDRA_CONTENT_TYPE, Boolean.TRUE);
                return VALID;
            }
        } catch (RuntimeException notAService) {
            // not a Gloop service at all
        }
        return INVALID;
    }

    @Override
    public QualifiedName[] getSupportedOptions() {
        return new QualifiedName[] { GLOOP_CASSANDRA_CONTENT_TYPE };
    }
}
