/*
 * Pool resetter for any object type; objects come back with their previous state.
 */
package app.pool;

/**
 * Performs no reset
 *
 */
public class ObjectResetter implements Pool.Resetter<Object> {

  @Override
  public void reset(Object object) {
  }
}
