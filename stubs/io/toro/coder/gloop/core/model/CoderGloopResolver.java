package io.toro.coder.gloop.core.model;

/**
 * Stand-in for the host's resolver of Gloop models referred to by a service; the stand-in resolves none.
 */
public class CoderGloopResolver {

    public static CoderGloopResolver empty() {
        return new CoderGloopResolver();
    }
}
