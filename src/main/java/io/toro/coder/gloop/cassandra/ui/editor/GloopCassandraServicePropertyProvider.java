/*
 * Supplies Eclipse Properties view descriptors for the consistency and idempotency settings of a
 * Gloop Cassandra service, and none for any other service kind. apply is the entry point: it
 * checks the observable's type and hands back the list from getDescriptors. getDescriptors builds
 * that list once through initDescriptors and caches it in the descriptors field. Each descriptor
 * is created and then configured in place by an Xbase double-arrow block that sets its tooltip
 * and, for the two combo descriptors, its label providers. The cached list is unmodifiable, and
 * the same instance is returned for every matching service.
 */
package io.toro.coder.gloop.cassandra.ui.editor;

import io.toro.coder.core.util.StringUtil;
import io.toro.coder.gloop.cassandra.core.GloopCassandraService;
import io.toro.coder.gloop.cassandra.core.GloopCassandraServiceObservable;
import io.toro.coder.gloop.cassandra.ui.GloopCassandraMessages;
import io.toro.coder.gloop.core.model.AbstractGloopServiceObservable;
import io.toro.coder.gloop.ui.property.BooleanPropertyDescriptor;
import io.toro.coder.gloop.ui.property.ComboBoxViewerPropertyDescriptor;
import io.toro.coder.gloop.ui.serviceviewer.property.GloopServicePropertyProvider;
import io.toro.coder.xtend.common.annotations.Lazy;
import io.toro.coder.xtend.common.ui.control.ConfigurableLabelProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Functions.Function1;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures.Procedure1;
import org.osgi.service.component.annotations.Component;

/**
 * Declares the class as an OSGi Declarative Services component implementing
 * GloopServicePropertyProvider.
 */
@Component
public class GloopCassandraServicePropertyProvider implements GloopServicePropertyProvider {
  /**
   * Cache of the three descriptors. It stays null until the first getDescriptors call fills it,
   * and every later apply call for a Cassandra service returns it.
   */
  @Lazy
  private List<IPropertyDescriptor> descriptors;
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Collection<IPropertyDescriptor> apply(final AbstractGloopServiceObservable<?> gloopService) {
    // A null service fails the instanceof test below, so it also gets the empty list.
    List<IPropertyDescriptor> result = null;
    if ((gloopService instanceof GloopCassandraServiceObservable)) {
      // Returns the cached list itself, so all Cassandra services share the same descriptor
      // instances.
      result = this.getDescriptors();
    } else {
      // Any other service type contributes no properties.
      result = CollectionLiterals.<IPropertyDescriptor>emptyList();
    }
    
    return result;
  }
  
  /**
   * Builds, in display order, a combo for the consistency level offering every ConsistencyLevel
   * constant, a combo for the serial consistency level limited to two constants, and a boolean
   * idempotent flag. The property ids are consistencyLevel, serialConsistencyLevel and idempotent.
   */
  private List<IPropertyDescriptor> initDescriptors() {
    GloopCassandraService.ConsistencyLevel[] _values = GloopCassandraService.ConsistencyLevel.values();
    // doWrapArray exposes the values() array as a List of choices. The trailing false is passed
    // unchanged to the descriptor constructor.
    ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel> _comboBoxViewerPropertyDescriptor = new ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel>(
      "consistencyLevel", "Consistency Level", ((List<GloopCassandraService.ConsistencyLevel>)Conversions.doWrapArray(_values)), false);
    // operator_doubleArrow runs this block on the new descriptor and returns that same descriptor,
    // so configuration happens in place.
    final Procedure1<ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel>> _function = (ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel> it) -> {
      String _consistencyLevel = GloopCassandraMessages.consistencyLevel();
      it.setToolTipText(_consistencyLevel);
      // Both label providers render a constant through StringUtil.prettifyEnum, so the property
      // cell and the combo entries show the same text.
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _configurableLabelProvider = new ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>();
      final Procedure1<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>> _function_1 = (ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> it_1) -> {
        final Function1<GloopCassandraService.ConsistencyLevel, String> _function_2 = (GloopCassandraService.ConsistencyLevel it_2) -> {
          return StringUtil.prettifyEnum(it_2);
        };
        it_1.setText(_function_2);
      };
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _doubleArrow = ObjectExtensions.<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>>operator_doubleArrow(_configurableLabelProvider, _function_1);
      it.setLabelProvider(_doubleArrow);
      // A separate provider instance with the same text function goes to the combo list.
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _configurableLabelProvider_1 = new ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>();
      final Procedure1<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>> _function_2 = (ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> it_1) -> {
        final Function1<GloopCassandraService.ConsistencyLevel, String> _function_3 = (GloopCassandraService.ConsistencyLevel it_2) -> {
          return StringUtil.prettifyEnum(it_2);
        };
        it_1.setText(_function_3);
      };
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _doubleArrow_1 = ObjectExtensions.<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>>operator_doubleArrow(_configurableLabelProvider_1, _function_2);
      it.setComboLabelProvider(_doubleArrow_1);
    };
    final ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel> consistencyDescriptor = ObjectExtensions.<ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel>>operator_doubleArrow(_comboBoxViewerPropertyDescriptor, _function);
    // Offers only SERIAL and LOCAL_SERIAL, wrapped unmodifiable so the choice list cannot be
    // changed after construction.
    ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel> _comboBoxViewerPropertyDescriptor_1 = new ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel>(
      "serialConsistencyLevel", "Serial Consistency Level", 
      Collections.<GloopCassandraService.ConsistencyLevel>unmodifiableList(CollectionLiterals.<GloopCassandraService.ConsistencyLevel>newArrayList(GloopCassandraService.ConsistencyLevel.SERIAL, GloopCassandraService.ConsistencyLevel.LOCAL_SERIAL)), false);
    // Uses the same tooltip and two-label-provider setup as the first combo, but with the serial
    // tooltip message.
    final Procedure1<ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel>> _function_1 = (ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel> it) -> {
      String _serialConsistencyLevel = GloopCassandraMessages.serialConsistencyLevel();
      it.setToolTipText(_serialConsistencyLevel);
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _configurableLabelProvider = new ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>();
      final Procedure1<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>> _function_2 = (ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> it_1) -> {
        final Function1<GloopCassandraService.ConsistencyLevel, String> _function_3 = (GloopCassandraService.ConsistencyLevel it_2) -> {
          return StringUtil.prettifyEnum(it_2);
        };
        it_1.setText(_function_3);
      };
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _doubleArrow = ObjectExtensions.<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>>operator_doubleArrow(_configurableLabelProvider, _function_2);
      it.setLabelProvider(_doubleArrow);
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _configurableLabelProvider_1 = new ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>();
      final Procedure1<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>> _function_3 = (ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> it_1) -> {
        final Function1<GloopCassandraService.ConsistencyLevel, String> _function_4 = (GloopCassandraService.ConsistencyLevel it_2) -> {
          return StringUtil.prettifyEnum(it_2);
        };
        it_1.setText(_function_4);
      };
      ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel> _doubleArrow_1 = ObjectExtensions.<ConfigurableLabelProvider<GloopCassandraService.ConsistencyLevel>>operator_doubleArrow(_configurableLabelProvider_1, _function_3);
      it.setComboLabelProvider(_doubleArrow_1);
    };
    final ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel> serialConsistencyDescriptor = ObjectExtensions.<ComboBoxViewerPropertyDescriptor<GloopCassandraService.ConsistencyLevel>>operator_doubleArrow(_comboBoxViewerPropertyDescriptor_1, _function_1);
    // The boolean descriptor only gets a tooltip; no label providers are set on it.
    BooleanPropertyDescriptor _booleanPropertyDescriptor = new BooleanPropertyDescriptor("idempotent", "Idempotent");
    final Procedure1<BooleanPropertyDescriptor> _function_2 = (BooleanPropertyDescriptor it) -> {
      String _idempotent = GloopCassandraMessages.idempotent();
      it.setToolTipText(_idempotent);
    };
    final BooleanPropertyDescriptor idempotentDescriptor = ObjectExtensions.<BooleanPropertyDescriptor>operator_doubleArrow(_booleanPropertyDescriptor, _function_2);
    // Unmodifiable, so callers of apply cannot alter the shared cached list. The order here is the
    // order callers receive.
    return Collections.<IPropertyDescriptor>unmodifiableList(CollectionLiterals.<IPropertyDescriptor>newArrayList(consistencyDescriptor, serialConsistencyDescriptor, idempotentDescriptor));
  }
  
  /**
   * Builds the list on the first call and returns the same instance afterwards. It is public, so
   * callers can also reach the descriptors without apply's type check.
   */
  public List<IPropertyDescriptor> getDescriptors() {
    // For example, on the first call descriptors is null and initDescriptors runs; on the second
    // call the null check fails and the cached list is returned.
    if (descriptors == null) {
      descriptors = initDescriptors();
    };
    return descriptors;
  }
}
