package io.toro.coder.gloop.ui.serviceviewer.property;

import io.toro.coder.gloop.core.model.AbstractGloopServiceObservable;

import java.util.Collection;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Stand-in for the host's contract of an OSGi component that adds property descriptors of a service to the
 * Properties view. Each descriptor's id is the name of a bean property of the service's observable.
 */
public interface GloopServicePropertyProvider {

    Collection<IPropertyDescriptor> apply(AbstractGloopServiceObservable<?> gloopService);
}
