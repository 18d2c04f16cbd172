package app.sender.model;

/**
 * Common base of what the sender lists: a device or a batch of files. The type picks the row
 * layout in the history adapters (12 is a date header).
 */
public abstract class ShareItem {

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
