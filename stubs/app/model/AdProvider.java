// Stand-in for the ad engine's provider list (app.model.AdProvider). Only the in-house providers the
// code names remain; no outside ad network is wired in.
package app.model;

/**
 * Ad providers a waterfall steps through; name() is what the listeners log.
 */
public enum AdProvider {
    ADS_INHOUSE,
    FULL_ADS_INHOUSE
}
