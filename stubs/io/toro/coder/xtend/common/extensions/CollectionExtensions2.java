package io.toro.coder.xtend.common.extensions;

import java.util.Collection;

import com.google.common.collect.Iterables;

/**
 * Stand-in for the host's collection extensions.
 */
public final class CollectionExtensions2 {

    private CollectionExtensions2() {
    }

    /** Replaces the collection's contents, in place, with the given elements. */
    public static <T> void replace(Collection<T> collection, Iterable<? extends T> elements) {
        collection.clear();
        Iterables.addAll(collection, elements);
    }
}
