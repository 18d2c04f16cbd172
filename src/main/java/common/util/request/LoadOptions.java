package common.util.request;

/**
 * The body of a request to the engine's server; UpdateClient fills data with the encrypted payload.
 */
public class LoadOptions {
    public String data;
}
