// Stand-in for the result object of the in-app billing helper (Google Play billing is not
// available here). Written from the calls in app.inapp.callbacks.
package iab;

/**
 * The outcome of one billing operation: a response code (0 = OK) and a message.
 */
public class IabResult {
    public final int response;
    public final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabCodes.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
