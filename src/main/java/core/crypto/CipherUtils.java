package core.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The update protocol's payload encoding: AES/CBC/PKCS5Padding with the key and IV below, the
 * ciphertext carried as lower-case hex. The update server uses the same key and IV both ways:
 * the request's data field is encrypt() + bytesToHex(), the reply's data field is hex for decrypt().
 */
public class CipherUtils {
    public static final String KEY = "supdate-engv3-k1";
    public static final String IV = "supdate-engv3-iv";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Decrypts hex-encoded ciphertext and returns the plain bytes.
     */
    public byte[] decrypt(String hex) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(hex));
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
