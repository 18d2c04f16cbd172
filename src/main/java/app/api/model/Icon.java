/*
 * Describes one icon entry from the server response: the page it belongs to, image source and
 * caption, header text and colours, a click target, priority, subtype, identifier and description,
 * all kept as strings.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Icon {

    /**
     * Read from "page_id", unlike Banner, whose page field reads "pageId".
     */
    @SerializedName("page_id")
    @Expose
    public String pageIdentifier;
    @SerializedName("src")
    @Expose
    public String src;
    @SerializedName("clickurl")
    @Expose
    public String clickUrl;
    @SerializedName("srctext")
    @Expose
    public String srcText;
    @SerializedName("headertext")
    @Expose
    public String headerText;
    @SerializedName("textcolor")
    @Expose
    public String textColor;
    @SerializedName("priority")
    @Expose
    public String priority;
    @SerializedName("bgcolor")
    @Expose
    public String bgColor;
    @SerializedName("subtype")
    @Expose
    public String subType;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("description")
    @Expose
    public String description;

}
