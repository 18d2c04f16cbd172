package app.update.check;

/**
 * Callback pair through which update-check results or error messages arrive, tagged with the
 * request's response type.
 */
public interface UpdateListener {
    void onResult(Object result, int type, boolean fromCache);
    void onError(String msg, int type);
}
