package app.softwareupdate.server;

import com.google.gson.Gson;

import app.softwareupdate.server.model.PackageVersion;
import app.softwareupdate.server.model.UpdateListResponse;

import app.Logger;
import core.crypto.CipherUtils;
import core.net.model.EncryptedResponse;

import java.util.ArrayList;

public class ServerDataHandler {

    public Gson gson = new Gson();
    public CipherUtils decryptor = new CipherUtils();

    /**
     * Null input is ignored. Otherwise the JSON wrapper's data field is decrypted and the plain
     * text is parsed as the update list.
     */
    public void parseCheckUpdateData(String updateData, DataListener listener) {
        if (updateData != null) {
            EncryptedResponse updateResp = gson.fromJson(updateData, EncryptedResponse.class);
            Logger.print("parsing check update data " + updateResp.data);
            try {
                // The bytes are decoded with the platform default charset.
                String decryptedValue = new String(decryptor.decrypt(updateResp.data));
                Logger.print("parsing check update data decrypt value " + decryptedValue);
                parseUpdateList(decryptedValue, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is called only when status is "0", also with no package versions (no app was
     * asked about), so the check still ends. It gets its own copy of the list.
     */
    public final void parseUpdateList(String updateArray, DataListener listener) {
        if (updateArray != null) {
            UpdateListResponse updateResp = gson.fromJson(updateArray, UpdateListResponse.class);
            if (updateResp.status.equals("0")) {
                ArrayList<PackageVersion> output = new ArrayList<>(updateResp.packageVersions);
                System.out.println("ServerDataHandler.parseDecryptUpdateData " + output.size());
                listener.onDataReady(output);
            }
        }
    }

    public interface DataListener {
        /**
         * Send The Parsed data using this interface method
         */
        void onDataReady(ArrayList<PackageVersion> listData);
    }
}
