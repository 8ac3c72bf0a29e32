package io.toro.coder.tip.ui;

/**
 * Stand-in for the host's tips plug-in: suggested tips are printed to standard output.
 */
public final class TipUIPlugin {

    private TipUIPlugin() {
    }

    public static void suggestTips(boolean force, String... tipIds) {
        for (String tipId : tipIds) {
            System.out.println("Tip: " + tipId.replace('_', ' '));
        }
    }
}
