/*
 * Turns 1-based integer codes for download states and settings into readable names, and some codes
 * into comparison or threshold integers. The name lookups return the literal string "null" for
 * unknown codes, while the numeric lookups throw a NullPointerException through "throw null". The
 * two concat helpers join three values through a StringBuilder.
 */
package app.util;

public final class DownloadEnumNames {
    /**
     * Accepts codes 1–10; any other code returns the four-letter string "null", not a null
     * reference.
     */
    public static String statusName(int i) {
        switch (i) {
            case 1:
                return "NONE";
            case 2:
                return "QUEUED";
            case 3:
                return "DOWNLOADING";
            case 4:
                return "PAUSED";
            case 5:
                return "COMPLETED";
            case 6:
                return "CANCELLED";
            case 7:
                return "FAILED";
            case 8:
                return "REMOVED";
            case 9:
                return "DELETED";
            case 10:
                return "ADDED";
            default:
                return "null";
        }
    }

    /**
     * Codes 1–4 map to names; other codes return the string "null".
     */
    public static String enqueueActionName(int i) {
        if (i == 1) {
            return "REPLACE_EXISTING";
        }
        if (i == 2) {
            return "INCREMENT_FILE_NAME";
        }
        if (i == 3) {
            return "DO_NOT_ENQUEUE_IF_EXISTING";
        }
        return i == 4 ? "UPDATE_ACCORDINGLY" : "null";
    }

    public static String priorityName(int i) {
        if (i == 1) {
            return "HIGH";
        }
        if (i == 2) {
            return "NORMAL";
        }
        return i == 3 ? "LOW" : "null";
    }

    public static String networkTypeName(int i) {
        if (i == 1) {
            return "GLOBAL_OFF";
        }
        if (i == 2) {
            return "ALL";
        }
        if (i == 3) {
            return "WIFI_ONLY";
        }
        return i == 4 ? "UNMETERED" : "null";
    }

    /**
     * Maps codes 1–4 to -1, 0, 1 and 2; any other code throws NullPointerException.
     */
    public static int toComparison(int i) {
        if (i == 1) {
            return -1;
        }
        if (i == 2) {
            return 0;
        }
        if (i == 3) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        throw null;
    }

    /**
     * Reverses the ordering of codes 1–3, so code 1 gives 1 and code 3 gives -1; other codes
     * throw.
     */
    public static int toReverseComparison(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 0;
        }
        if (i == 3) {
            return -1;
        }
        throw null;
    }

    /**
     * Codes 1–4 map to 10, 20, 45 and 51; other codes throw NullPointerException.
     */
    public static int toThreshold(int i) {
        if (i == 1) {
            return 10;
        }
        if (i == 2) {
            return 20;
        }
        if (i == 3) {
            return 45;
        }
        if (i == 4) {
            return 51;
        }
        throw null;
    }

    /**
     * The int is appended as decimal text, so ("a", 3, "b") gives "a3b".
     */
    public static String concatWithInt(String s, int i, String s1) {
        return new StringBuilder(s).append(i).append(s1).toString();
    }

    public static String concatStrings(String s, String s1, String s2) {
        return new StringBuilder(s).append(s1).append(s2).toString();
    }

    // The following helpers always fail with a NullPointerException.
    public static void fail(int i, int i1, Class c) {
        throw null;
    }

    public static void failOn(Object o) {
        throw null;
    }

    public static void failAt(Object o, int i, int i1, int i2) {
        throw null;
    }
}
