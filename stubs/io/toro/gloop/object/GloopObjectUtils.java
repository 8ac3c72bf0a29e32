package io.toro.gloop.object;

/**
 * Stand-in for the server's Gloop object helpers.
 */
public final class GloopObjectUtils {

    private GloopObjectUtils() {
    }

    /** A valid object name: characters other than letters, digits and '_' become '_', and a leading digit gets a '_'. */
    public static String sanitiseObjectName(String name) {
        String sanitised = name.replaceAll("[^A-Za-z0-9_]", "_");
        return !sanitised.isEmpty() && Character.isDigit(sanitised.charAt(0)) ? "_" + sanitised : sanitised;
    }
}
