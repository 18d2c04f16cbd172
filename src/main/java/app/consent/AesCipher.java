/*
 * Wraps an AES key derived from a password and a CBC cipher with PKCS5 padding. create derives a
 * 256-bit key from the password and salt with the shared PBKDF2-HMAC-SHA1 factory, then obtains
 * the cipher and initialises it for the requested mode. runCipher then passes a whole byte array
 * through it in one call. The factory lookup, the cipher lookup and every call on them go through
 * reflection, with class and method names built by decodeString from the static encodedTable,
 * which the static initialiser fills before any method can run. Failures are caught and logged,
 * then turned into null, false or no effect, so callers must check results.
 */
package app.consent;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * Kept only so getPassword can return it; the cipher itself works from secretKey.
     */
    public String password = null;
    /**
     * Set by setupCipher from deriveKey, so it is null when key derivation failed.
     */
    public SecretKey secretKey = null;
    public Cipher cipher = null;

    /**
     * One factory shared by every instance; getKeyFactory fills it lazily under the class lock.
     */
    public static SecretKeyFactory secretKeyFactory = null;

    /**
     * Both values are public and mutable, and deriveKey reads them on each call, so both sides
     * must use the same values or their keys will differ.
     */
    public static int KEY_LENGTH = 256;
    public static int ITERATION_COUNT = 128;

    /**
     * The boolean from setupCipher is dropped, so a failed setup still returns an instance whose
     * key or cipher may be null.
     */
    public static AesCipher create(String password, byte[] salt, byte[] initializationVector, int operationMode) {
        AesCipher implementation = new AesCipher();
        implementation.setupCipher(password, salt, initializationVector, operationMode);
        return implementation;
    }

    /**
     * Builds a PBEKeySpec from the password characters and salt with ITERATION_COUNT rounds and
     * KEY_LENGTH bits. It hands the spec to a method on the shared factory that takes a KeySpec,
     * then copies the derived bytes into a SecretKeySpec tagged "AES" so an AES cipher accepts it.
     * Any Exception, including a null password failing at toCharArray, is logged and gives null.
     */
    public static SecretKey deriveKey(String password, byte[] salt) {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, KEY_LENGTH);
            SecretKeyFactory factory = getKeyFactory();
            SecretKey secretKey;
            try {
                // Class and method names are rebuilt at run time by decodeString, whose arguments
                // are offsets into encodedTable, so editing that table changes every lookup in
                // this class.
                Class<?> factoryClass = Class.forName(decodeString((byte) (encodedTable[74] - 1), 72, (byte) encodedTable[10]));
                byte nameStart = (byte) -encodedTable[20];
                byte nameOffset = (byte) -encodedTable[25];
                secretKey = (SecretKey) factoryClass
                        .getMethod(decodeString(nameStart, nameOffset, (byte) (nameOffset >>> 2)), KeySpec.class)
                        .invoke(factory, new Object[]{keySpec});
            } catch (Throwable e) {
                // Reflection wraps exceptions from the target method in InvocationTargetException.
                // Rethrowing the cause lets the outer handler log the real message. An Error is
                // not caught by that handler and propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
            return new SecretKeySpec(secretKey.getEncoded(), "AES");
        } catch (Exception e) {
            com.calldorado.android.CalldoradoLogger.error("getSecretKey", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Setup cipher implementation using cryptographic primitives
     */
    private boolean setupCipher(String password, byte[] salt, byte[] initializationVector, int operationMode) {
        // The key is derived first because the cipher initialisation below needs it. The
        // "AES/CBC/PKCS5Padding" cipher comes from a static method (invoked on null) that takes
        // the transformation string. With an IV, the cipher is initialised with mode, key and
        // IvParameterSpec; without one, only with mode and key. Returns true only when nothing
        // reached the handler.
        try {
            this.password = password;
            secretKey = deriveKey(password, salt);
            Cipher created;
            try {
                created = (Cipher) Class.forName(decodeString((byte) (encodedTable[74] - 1), (byte) (encodedTable[36] - 1), (byte) encodedTable[32]))
                        .getMethod(decodeString((byte) -encodedTable[20], (byte) encodedTable[17], (byte) encodedTable[74]), String.class)
                        .invoke(null, new Object[]{"AES/CBC/PKCS5Padding"});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
            // Assigned before initialisation, so a failed initialisation still leaves an
            // uninitialised cipher in the field.
            cipher = created;
            if (initializationVector != null) {
                IvParameterSpec ivSpec = new IvParameterSpec(initializationVector);
                try {
                    Class.forName(decodeString((byte) (encodedTable[74] - 1), (byte) (encodedTable[36] - 1), (byte) encodedTable[32]))
                            .getMethod(decodeString((byte) encodedTable[14], (byte) (encodedTable[78] - 1), (byte) (encodedTable[3] - 1)),
                                    int.class, Key.class, AlgorithmParameterSpec.class)
                            .invoke(cipher, new Object[]{operationMode, secretKey, ivSpec});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
            } else {
                try {
                    Class.forName(decodeString((byte) (encodedTable[74] - 1), (byte) (encodedTable[36] - 1), (byte) encodedTable[32]))
                            .getMethod(decodeString((byte) encodedTable[14], (byte) (encodedTable[78] - 1), (byte) (encodedTable[3] - 1)),
                                    int.class, Key.class)
                            .invoke(cipher, new Object[]{operationMode, secretKey});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
            }
            return true;
        } catch (Exception e) {
            com.calldorado.android.CalldoradoLogger.error("getCipher", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Returns the shared secret key factory, creating it on first use.
     */
    public static synchronized SecretKeyFactory getKeyFactory() {
        // Being synchronized and static means concurrent first callers create only one factory. On
        // failure it logs and returns the field as it stands, which is null if creation never
        // succeeded, so the next call tries again.
        try {
            if (secretKeyFactory == null) {
                SecretKeyFactory factory;
                try {
                    factory = (SecretKeyFactory) Class.forName(decodeString((byte) (encodedTable[74] - 1), 72, (byte) encodedTable[10]))
                            .getMethod(decodeString((byte) -encodedTable[20], (byte) encodedTable[17], (byte) encodedTable[74]), String.class)
                            .invoke(null, new Object[]{"PBKDF2WithHmacSHA1"});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
                secretKeyFactory = factory;
            }
            return secretKeyFactory;
        } catch (Exception e) {
            com.calldorado.android.CalldoradoLogger.error("createSecretKeyFactory", e.getLocalizedMessage());
        }
        return secretKeyFactory;
    }

    public final String getPassword() {
        return this.password;
    }

    /**
     * Initialises the cipher of the given instance for the given operation mode,
     * using the initial vector if one is given.
     */
    public static void initCipher(AesCipher aesCipher, byte[] initialVector, int operationMode) {
        try {
            Cipher cipher = aesCipher.cipher;
            SecretKey key = aesCipher.secretKey;


            if (initialVector != null) {
                IvParameterSpec ivSpec = new IvParameterSpec(initialVector);
                try {
                    Class.forName(decodeString((byte) (encodedTable[74] - 1), (byte) (encodedTable[36] - 1), (byte) encodedTable[32]))
                            .getMethod(decodeString((byte) encodedTable[14], (byte) (encodedTable[78] - 1), (byte) (encodedTable[3] - 1)),
                                    int.class, Key.class, AlgorithmParameterSpec.class)
                            .invoke(cipher, new Object[]{operationMode, key, ivSpec});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
            } else {
                try {
                    Class.forName(decodeString((byte) (encodedTable[74] - 1), (byte) (encodedTable[36] - 1), (byte) encodedTable[32]))
                            .getMethod(decodeString((byte) encodedTable[14], (byte) (encodedTable[78] - 1), (byte) (encodedTable[3] - 1)),
                                    int.class, Key.class)
                            .invoke(cipher, new Object[]{operationMode, key});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
            }
        } catch (Exception e) {
            com.calldorado.android.CalldoradoLogger.error("init",
                    e.getLocalizedMessage());
        }
    }

    /**
     * Execute cryptographic operation of arbitrary size
     * Returns null if the command did not execute properly
     */
    public final byte[] runCipher(byte[] byteMap) {
        // Calls the cipher's single byte[] method once over the whole input. On failure it logs,
        // prints the stack trace and returns null.
        byte[] encrypted = null;
        try {
            try {
                Class<?> cipherClass = Class.forName(decodeString((byte) (encodedTable[74] - 1), (byte) (encodedTable[36] - 1), (byte) encodedTable[32]));
                byte nameStart = (byte) (encodedTable[3] - 1);
                encrypted = (byte[]) cipherClass
                        .getMethod(decodeString(nameStart, (byte) nameStart, (byte) -encodedTable[20]), byte[].class)
                        .invoke(cipher, new Object[]{byteMap});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
        } catch (Exception e) {
            com.calldorado.android.CalldoradoLogger.error("execute",
                    "e= " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Read by decodeString for every reflective name; filled once by the static initialiser.
     */
    public static byte[] encodedTable;
    public static int encodedTableMarker;

    /**
     * Decodes a string from the encoded table.
     */
    public static String decodeString(short modulusMask, int variantGradient, byte messageShape) {
        // The first output byte is modulusMask + 100. Each later byte adds table[position] - 10 to
        // the previous value, where position starts at 75 - variantGradient and is incremented
        // before each read. The output has messageShape + 4 bytes. For example, variantGradient 72
        // starts position at 3, so reads begin at index 4, and messageShape 0 reads indices 4, 5
        // and 6 for a four-byte result.
        int value = modulusMask + 100;
        int position = 75 - variantGradient;
        int length = messageShape + 4;
        byte[] table = encodedTable;
        byte[] output = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            value = value + position - 10;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            output[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                // The hibyte form of the String constructor maps each byte to a char with a zero
                // high byte, so no charset decoding takes place.
                return new String(output, 0);
            }
            value = value + table[position] - 10;
            index = next;
        }
    }

    /**
     * Runs from the static block, so the table exists before the first decodeString call; a later
     * call builds an equal table again.
     */
    public static void initEncodedTable() {
        encodedTable = new byte[]{
                21, 54, 42, 1, 1, 31, -11, 33, -64, 63,
                25, 17, 1, 14, 5, -55, 47, 28, 8, 25,
                -3, 25, -31, 36, 30, -41, 37, 12, 27, 5,
                13, 17, 15, 5, 21, 8, 19, 1, 23, -7,
                29, -5, -8, 28, 8, 25, -3, 25, 8, 25,
                -33, 47, 15, 11, -9, 23, -1, 12, 1, 31,
                -11, 33, -64, 63, 25, 17, 1, 14, 5, -55,
                31, 48, 17, 2, 7, 23, 21, -31, 45, 15,
                -3, 21
        };
        encodedTableMarker = 84;
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets checked throwables escape without a throws
        // clause. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)" so the compiler treats the branch as ending; the method never returns.
        throw (T) thrown;
    }

    static {
        initEncodedTable();
    }

}
