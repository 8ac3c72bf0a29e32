package io.toro.gloop.service;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the server's Gloop service. Its .gloop file form is the JDK's XML bean encoding, which round-trips
 * every property of the service and names the service's class.
 */
public abstract class AbstractGloopService {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String marshall() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0)) {
            encoder.writeObject(this);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    public static AbstractGloopService unmarshall(String text) {
        try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), null,
            e -> {
                throw new IllegalArgumentException("Not a Gloop service", e);
            }, AbstractGloopService.class.getClassLoader())) {
            return (AbstractGloopService) decoder.readObject();
        }
    }
}
