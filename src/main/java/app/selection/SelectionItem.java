/*
 * Holds one selectable list row: checked state, title, a preformatted size string, a uri string
 * and a timestamp.
 */
package app.selection;

public class SelectionItem
{
    public boolean checked;
    public String title;
    public String size;
    public String uri;
    /**
     * Boxed, so it is null until set; size and timestamp have setters but no getters and are read
     * through the public fields.
     */
    public Long timestamp;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
