package io.toro.coder.ui.databinding;

import java.util.function.Function;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.viewers.StructuredViewer;

/**
 * Stand-in for the host's data binding context: binds a viewer's selection to a value, optionally validated in both
 * directions (a validator answers null for a valid value), and observes bean properties.
 */
public class CoderDataBindingContext extends DataBindingContext {

    public <T> IObservableValue<T> beanValue(Object bean, String property) {
        return BeanProperties.<Object, T> value(property).observe(bean);
    }

    public <T> Binding bindSelection(StructuredViewer viewer, IObservableValue<T> value) {
        return bindSelection(viewer, value, selected -> null);
    }

    public <T> Binding bindSelection(StructuredViewer viewer, IObservableValue<T> value, Function<T, IStatus> validator) {
        IValidator<T> check = selected -> {
            IStatus status = validator.apply(selected);
            // A null answer counts as OK, so the two-argument bindSelection never blocks an
            // update.
            return status == null ? Status.OK_STATUS : status;
        };
        IObservableValue<T> selection = ViewerProperties.<StructuredViewer, T> singleSelection().observe(viewer);
        return bindValue(selection, value, new UpdateValueStrategy<T, T>().setBeforeSetValidator(check),
            new UpdateValueStrategy<T, T>().setAfterGetValidator(check));
    }
}
