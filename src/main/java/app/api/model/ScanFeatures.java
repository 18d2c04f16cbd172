/*
 * Holds seven string values that the server sends under fixed upper-case keys, one each for RAM,
 * cache, junk, temporary files, storage, battery and duplicate images; a missing key leaves its
 * field null.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanFeatures {

    @SerializedName("KEY_RAM")
    @Expose
    public String ramKey;
    @SerializedName("KEY_CACHE")
    @Expose
    public String cacheKey;
    @SerializedName("KEY_JUNK")
    @Expose
    public String junkKey;
    @SerializedName("KEY_TEMP")
    @Expose
    public String tempKey;
    @SerializedName("KEY_STORAGE")
    @Expose
    public String storageKey;
    @SerializedName("KEY_BATTERY")
    @Expose
    public String batteryKey;
    @SerializedName("KEY_IMAGEDUPLICATE")
    @Expose
    public String imageDuplicateKey;
}
