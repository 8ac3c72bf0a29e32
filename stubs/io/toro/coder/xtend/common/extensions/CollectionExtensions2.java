package io.toro.coder.xtend.common.extensions;

import java.util.List;

import org.eclipse.core.databinding.observable.Diffs;

import com.google.common.collect.Lists;

/**
 * Stand-in for the host's collection extensions.
 */
public final class CollectionExtensions2 {

    private CollectionExtensions2() {
    }

    /** Replaces the list's contents, in place and with the fewest changes, with the given elements. */
    public static <T> void replace(List<T> list, Iterable<? extends T> elements) {
        Diffs.computeListDiff(list, Lists.<T> newArrayList(elements)).applyTo(list);
    }
}
