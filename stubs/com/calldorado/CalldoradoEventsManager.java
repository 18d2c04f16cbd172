// Stand-in for the caller-ID SDK's loading-events hub (com.calldorado.CalldoradoEventsManager): one
// callback is held and told about the SDK's loading.
package com.calldorado;

public class CalldoradoEventsManager {

    private static CalldoradoEventsManager instance;
    private CalldoradoEventCallback callback;

    public static synchronized CalldoradoEventsManager getInstance() {
        if (instance == null) {
            instance = new CalldoradoEventsManager();
        }
        return instance;
    }

    public void setEventCallback(CalldoradoEventCallback callback) {
        this.callback = callback;
    }

    public CalldoradoEventCallback getEventCallback() {
        return callback;
    }

    public interface CalldoradoEventCallback {
        void onLoadingStarted();

        void onLoadingFinished();

        void onLoadingError(String error);
    }
}
