package app.consent;

/**
 * Holds a 1917-byte table decoded from an ISO-8859-1 string literal.
 */
public final class ByteTable {

    public static int seed;

    public static final byte[] buffer;

    public static int state;

    static {
        try {
            state = 1;
            byte[] bytes = new byte[1917];
            System.arraycopy(

                    "".getBytes("ISO-8859-1"), 0, bytes, 0, 1917);
            buffer = bytes;
            int number = seed + 37;
            state = number % 128;
            if (number % 2 == 0) {
                // Deliberately throws ArithmeticException on this branch.
                int number2 = 0 / 0;
            }
        } catch (Throwable s) {
            throw sneakyThrow(s);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
