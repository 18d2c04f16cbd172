package app.sender.model;

/**
 * Common base of what the sender lists: a device or a batch of files.
 */
public abstract class ShareItem {
}
