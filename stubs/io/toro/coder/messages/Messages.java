package io.toro.coder.messages;

/**
 * Stand-in for the host's shared UI strings.
 */
public final class Messages {

    private Messages() {
    }

    public static String enterLocationName() {
        return "Enter the location and the name of the file.";
    }
}
