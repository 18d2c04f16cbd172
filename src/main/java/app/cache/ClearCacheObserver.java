/*
 * Turns a package-manager callback, which reports that a package's data removal has finished, into
 * an empty message with what code 4352 for the given Handler, so the work continues on that
 * handler's thread.
 */
package app.cache;

import android.content.pm.IPackageDataObserver;
import android.os.Handler;
import android.os.RemoteException;

public final class ClearCacheObserver extends IPackageDataObserver.Stub {

    public final Handler handler;

    public ClearCacheObserver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
        // The package name and success flag are ignored, so success and failure post the same
        // message.
        handler.obtainMessage(4352).sendToTarget();
    }


}
