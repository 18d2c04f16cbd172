/*
 * Describes one banner entry from the server response: display type, priority, a large-size flag,
 * colours and texts for header, footer and button, an image address, a click target, and page,
 * format and identifier strings; every value but the size flag is a string.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("priority")
    @Expose
    public String priority;
    @SerializedName("is_large")
    @Expose
    public boolean isLarge;
    @SerializedName("layout_bgcolor")
    @Expose
    public String layoutBgColor;
    @SerializedName("header_text")
    @Expose
    public String headerText;
    @SerializedName("header_text_color")
    @Expose
    public String headerTextColor;
    @SerializedName("footer_text")
    @Expose
    public String footerText;
    @SerializedName("footer_text_color")
    @Expose
    public String footerTextColor;
    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;
    @SerializedName("button_text")
    @Expose
    public String buttonText;
    /**
     * The annotation strings, not the field names, decide which JSON keys are read, so these two
     * fields depend on the server sending exactly these spellings.
     */
    @SerializedName("btton_text_color")
    @Expose
    public String button_text_color;
    @SerializedName("btton_color")
    @Expose
    public String buttonColor;
    @SerializedName("clickurl")
    @Expose
    public String clickUrl;
    @SerializedName("pageId")
    @Expose
    public String pageId;

    @SerializedName("format")
    @Expose
    public String format;
    @SerializedName("addId")
    @Expose
    public String addId;
}
