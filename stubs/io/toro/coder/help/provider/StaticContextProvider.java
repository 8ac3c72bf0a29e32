package io.toro.coder.help.provider;

import io.toro.coder.host.Launcher;

import org.eclipse.help.IContext;
import org.eclipse.help.IContextProvider;
import org.eclipse.help.IHelpResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Control;

/**
 * Stand-in for the host's help context provider of one fixed context id; its text comes from the contexts files
 * registered in plugin.xml.
 */
public class StaticContextProvider implements IContextProvider {

    private final String contextId;

    public StaticContextProvider(String contextId) {
        this.contextId = contextId;
    }

    /** Shows the help context of this id when F1 is pressed in the control, as the IDE's help system does. */
    public static void setHelp(Control control, String contextId) {
        control.addHelpListener(e -> show(control, new StaticContextProvider(contextId)));
    }

    /** Shows the provider's help context for the control in a dialog. */
    public static void show(Control control, IContextProvider provider) {
        MessageDialog.openInformation(control.getShell(), "Help", provider.getContext(control).getText());
    }

    @Override
    public int getContextChangeMask() {
        return NONE;
    }

    @Override
    public IContext getContext(Object target) {
        String text = Launcher.helpText(contextId);
        return text == null ? null : new IContext() {

            @Override
            public String getText() {
                return text;
            }

            @Override
            public IHelpResource[] getRelatedTopics() {
                return new IHelpResource[0];
            }
        };
    }

    @Override
    public String getSearchExpression(Object target) {
        return null;
    }
}
