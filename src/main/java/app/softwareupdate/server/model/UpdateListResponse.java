package app.softwareupdate.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The decrypted update-check reply: status "0" means success, and packages holds one entry per
 * requested app, in the request's order.
 */
public class UpdateListResponse {

    @Expose @SerializedName("status")
    public String status;

    @Expose @SerializedName("packages")
    public List<PackageVersion> packageVersions;
}
