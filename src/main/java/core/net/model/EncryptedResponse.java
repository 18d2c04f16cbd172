package core.net.model;

/**
 * A server reply whose payload is the hex ciphertext in data (see core.crypto.CipherUtils).
 */
public class EncryptedResponse {
    public String data;
}
