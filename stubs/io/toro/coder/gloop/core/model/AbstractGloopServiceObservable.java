package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.AbstractGloopService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.function.Consumer;

/**
 * Stand-in for the host's observable wrapper of a Gloop service: its setters write to the service and fire a
 * property change.
 */
public abstract class AbstractGloopServiceObservable<S extends AbstractGloopService> {

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    protected final S gloopService;

    protected AbstractGloopServiceObservable(S gloopService) {
        this.gloopService = gloopService;
    }

    public S getGloopService() {
        return gloopService;
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        changes.addPropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        changes.removePropertyChangeListener(property, listener);
    }

    protected <V> void set(String property, V oldValue, V newValue, Consumer<V> setter) {
        setter.accept(newValue);
        changes.firePropertyChange(property, oldValue, newValue);
    }
}
