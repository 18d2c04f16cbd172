package app.pool;

/**
 * Contracts of the object pool: how a pooled object is made and how it is cleaned before reuse.
 */
public final class Pool {

  /**
   * Makes a new object when the pool has none to hand out.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * Returns a used object to a clean state before it is handed out again.
   */
  public interface Resetter<T> {
    void reset(T object);
  }
}
