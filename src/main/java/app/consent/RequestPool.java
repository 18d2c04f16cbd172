package app.consent;

import java.util.Queue;

public final class RequestPool extends PoolBase {

	/**
	 * Current instance of pool.
	 */
	public static RequestPool instance;

	/**
	 * Acquire new AesCipher for a password/salt/iv
	 * @param password Cipher password
	 * @param salt Cipher salt
	 * @param iv Cipher iv
	 * @return A pooled AES cipher
	 */
	public synchronized static AesCipher acquire(String password, byte[] salt, byte[] iv) {
		// The pool is built lazily on first acquire, and the synchronized method stops two first
		// callers from each building one.
		if (instance == null) {
			instance = new RequestPool();
		}
		return (AesCipher) instance.get(password, salt, iv);
	}

	/**
	 * Release a pooled AES cipher into the pool
	 * @param cipher Cipher
	 */
	public static void release(final AesCipher cipher) {
		// Valid only after acquire has run at least once; until then instance is still null.
		PoolBase pool = instance;
		String password = cipher.getPassword();
		// Return the cipher to the queue kept for its password
		((Queue) pool.queues.get(password)).offer(cipher);
	}

	@Override
	public final Object create(String password, byte[] salt, byte[] iv) {
		return AesCipher.create(password, salt, iv, 1);
	}

	@Override
	public final void initialize(Object cipher, byte[] iv) {
		AesCipher.initCipher((AesCipher) cipher, iv, 1);
	}

}
