package app.pool;

/**
 * Tracing hooks; all of them do nothing.
 */
public final class Trace {

  public static void beginSection(String s) {
  }

  public static void endSection() {
  }

  /**
   * The arguments are accepted and ignored; callers pay only for evaluating them.
   */
  public static void traceWithArgs(String event, Object pool, Object size, Object availableCount) {
  }

  public static void traceInstant(String event, Object o) {
  }
}
