// Stand-in for the ad engine's waterfall position (app.model.AdPositionCounter).
package app.model;

/**
 * The index of the provider an ad waterfall tries next; a failure moves it on by one.
 */
public class AdPositionCounter {
    private int position;

    public AdPositionCounter(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
