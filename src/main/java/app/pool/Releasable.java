package app.pool;

public abstract class Releasable {

  /**
   * Creates a new instance.
   * Returns an instance that checks for unwanted behaviours.
   *
   * @return A new instance of Releasable.
   */
  public static Releasable newInstance() {
    // Every instance handed out is a ReleaseGuard, the checking variant.
    return new ReleaseGuard();
  }

  public abstract void setReleased(boolean status);

  public abstract void release();


  /**
   * Checks for unwanted behaviours.
   */
  @SuppressWarnings("unused")
  private static class ReleaseGuard extends Releasable {

    /**
     * Volatile so a flag set on one thread is seen by release on another.
     */
    public volatile boolean released;

    @Override
    public void setReleased(boolean status) {
      released = status;
    }

    @Override
    public void release() {
      // Throws only once setReleased(true) has run; release never changes the flag, so marking it
      // is the caller's job.
      if (released)
        throw new IllegalStateException("Already released");
    }
  }
}
