package io.toro.coder.xtend.common.ui.control;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.xtext.xbase.lib.Functions.Function1;

/**
 * Stand-in for the host's label provider whose text is a function of the element.
 */
public class ConfigurableLabelProvider<T> extends LabelProvider {

    private Function1<T, String> text = String::valueOf;

    public void setText(Function1<T, String> text) {
        this.text = text;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String getText(Object element) {
        return element == null ? "" : text.apply((T) element);
    }
}
