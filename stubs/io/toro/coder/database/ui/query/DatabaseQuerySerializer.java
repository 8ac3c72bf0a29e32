package io.toro.coder.database.ui.query;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the host's serializer of database query files (.cql): the JDK's XML bean encoding of the query.
 */
public class DatabaseQuerySerializer {

    public String serialize(Object query) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0)) {
            encoder.writeObject(query);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    public Object deserialize(String text, Class<?> type) {
        try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), null, null,
            type.getClassLoader())) {
            return type.cast(decoder.readObject());
        }
    }
}
