package io.toro.coder.core.util;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Stand-in for the host's string helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** "user_id" gives "userId": each part after an underscore starts with a capital letter. */
    public static String snakeCaseToCamelCase(String name) {
        String[] parts = name.split("_+");
        StringBuilder camel = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].isEmpty()) {
                camel.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
            }
        }
        return camel.toString();
    }

    /** LOCAL_SERIAL gives "Local Serial". */
    public static String prettifyEnum(Enum<?> value) {
        return Arrays.stream(value.name().toLowerCase().split("_"))
            .map(word -> word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1))
            .collect(Collectors.joining(" "));
    }
}
