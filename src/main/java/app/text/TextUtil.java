package app.text;

/**
 * Text helpers.
 */
public final class TextUtil {

    /** Appends both parts to the builder and returns its text. */
    public static String join(StringBuilder builder, String first, String second) {
        // The builder keeps what is appended, so reusing it makes every later result begin with
        // this one.
        return builder.append(first).append(second).toString();
    }
}
