package app.consent;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A pool of reusable objects kept in one queue per password. get() hands out a queued object,
 * initialised again for the new IV, or creates one when the queue is empty; callers give objects
 * back by offering them to queues.get(password).
 */
public abstract class PoolBase {

	/**
	 * Idle objects by password.
	 */
	public final Map<String, Queue<Object>> queues = new ConcurrentHashMap<>();

	public final Object get(String password, byte[] salt, byte[] iv) {
		Queue<Object> queue = queues.get(password);
		if (queue == null) {
			queue = new ConcurrentLinkedQueue<>();
			queues.put(password, queue);
		}
		Object pooled = queue.poll();
		if (pooled == null) {
			return create(password, salt, iv);
		}
		initialize(pooled, iv);
		return pooled;
	}

	/**
	 * Makes a new object for the password, salt and IV.
	 */
	public abstract Object create(String password, byte[] salt, byte[] iv);

	/**
	 * Prepares a pooled object for reuse with a new IV.
	 */
	public abstract void initialize(Object pooled, byte[] iv);
}
