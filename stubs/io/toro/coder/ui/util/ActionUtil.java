package io.toro.coder.ui.util;

import java.util.function.Consumer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Stand-in for the host's JFace action helpers.
 */
public final class ActionUtil {

    private ActionUtil() {
    }

    /** Builds an action: its text, tool tip, image and what it runs. */
    public static class ActionBuilder {

        private Runnable onRun = () -> {
        };

        private final Action action = new Action() {

            @Override
            public void run() {
                // Reads onRun at run time, so a handler set after build still applies; with none,
                // running does nothing.
                onRun.run();
            }
        };

        public static Action build(Consumer<ActionBuilder> init) {
            ActionBuilder builder = new ActionBuilder();
            init.accept(builder);
            return builder.action;
        }

        public void setText(String text) {
            action.setText(text);
        }

        public void setToolTipText(String text) {
            action.setToolTipText(text);
        }

        public void setImage(ImageDescriptor image) {
            action.setImageDescriptor(image);
        }

        public void onRun(Runnable onRun) {
            this.onRun = onRun;
        }
    }
}
