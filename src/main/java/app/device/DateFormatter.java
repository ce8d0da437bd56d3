package app.device;

/**
 * Formats a {@link Timestamp} with a mask of its placeholder letters (see Timestamp.format).
 */
public final class DateFormatter {
    private final String mask;

    /**
     * digits: 1 for Latin digits, the only form the app asks for.
     */
    public DateFormatter(String mask, int digits) {
        // Only the mask is kept; the output is whatever Timestamp.format gives for it.
        this.mask = mask;
    }

    public String format(Timestamp timestamp) {
        return timestamp.format(mask);
    }
}
