package io.toro.coder.ui;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Stand-in for the host's UI plug-in. The host's images are not part of this plug-in, so every image is the
 * descriptor of no image, for which JFace shows its default.
 */
public final class CoderUIPlugin {

    private CoderUIPlugin() {
    }

    public static ImageDescriptor getImageDescriptor(String name) {
        return null;
    }
}
