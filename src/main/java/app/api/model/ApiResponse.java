/*
 * Holds one parsed server response: a status code and message, lists of banners and icons, page
 * configuration entries kept as untyped objects, and a set of scan feature values, each field
 * filled from the JSON key named in its annotation.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse {

    @SerializedName("response")
    @Expose
    public List<Banner> responses = new ArrayList<>();
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("icons")
    @Expose
    public List<Icon> icons = new ArrayList<>();
    @SerializedName("pageconfig")
    @Expose
    public List<Object> pageConfigs = new ArrayList<>();
    @SerializedName("features")
    @Expose
    public ScanFeatures features = new ScanFeatures();

}
