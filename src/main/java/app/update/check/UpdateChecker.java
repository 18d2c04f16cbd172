/*
 * Checks connectivity before asking an UpdateClient to send an update-check request, then relays
 * the client's results or errors to the caller's UpdateListener. It registers itself as the
 * client's listener, so each outcome passes through onResult or onError here, which forward it and
 * then cancel any progress dialog stored in progressDialog. The context is held weakly and must
 * still be alive whenever a check runs.
 */
package app.update.check;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UpdateChecker implements UpdateListener{
    public WeakReference<Context> contextRef;
    public UpdateClient client;
    public UpdateListener response;
    public ProgressDialog progressDialog;
    public int responseType;
    public boolean forceCheck = false;

    public String checkUrl = UpdateEndpoints.checkUrl();

    public UpdateChecker(Context context, UpdateListener response, int responseType) {
        // Defaults forceCheck to true.
        this(context,response,responseType,true);
    }


    public UpdateChecker(Context context, UpdateListener response, int responseType, boolean forceCheck) {
        this.contextRef = new WeakReference<>(context);
        this.response = response;
        this.responseType = responseType;
        this.forceCheck = forceCheck;
        // The client reports back to this checker; constructing it also makes sure a device unique
        // id is stored.
        this.client = new UpdateClient(contextRef.get(),this);
    }

    public void setPackages(ArrayList<String> packages){
        client.setPackages(packages);
    }



    @Override
    public void onResult(Object result, int responseType, boolean fromCache) {
        response.onResult(result,responseType,fromCache);
        // Cancelled after forwarding and then cleared, so a later callback does not cancel the
        // same dialog again.
        if(progressDialog!=null){
            progressDialog.cancel();
            progressDialog=null;
        }
    }


    @Override
    public void onError(String msg, int responseType) {
        response.onError(msg,responseType);
        if(progressDialog!=null){
            progressDialog.cancel();
            progressDialog=null;
        }
    }

    // Only Wi-Fi and mobile connections count as available
    public final boolean isNetworkAvailable(boolean silentCheck) {
        // Requires the weakly held context to still exist; a collected context makes get() return
        // null here.
        ConnectivityManager cm = (ConnectivityManager) contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network and silentCheck false a toast is shown; an active network of
        // another type returns false without a toast.
        if (networkInfo != null) {

            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return true;
            else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
        }else if(!silentCheck)
            Toast.makeText(contextRef.get(),"Please check your network",Toast.LENGTH_SHORT).show();
        return false;
    }


    /**
     * responseListener is the request object handed to sendRequest, which for response type 1 must
     * be a LoadOptions; without a network no request is sent and no callback fires.
     */
    public void checkForUpdate(Object responseListener,boolean silentCheck){
        if(isNetworkAvailable(silentCheck))
            client.sendRequest(checkUrl,responseListener, responseType);
    }




}
