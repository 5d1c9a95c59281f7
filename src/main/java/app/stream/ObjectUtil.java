package app.stream;

/**
 * Null-safe object helpers.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * True when both are null, or when a is non-null and equals b.
     */
    public static boolean bothNullOrEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
