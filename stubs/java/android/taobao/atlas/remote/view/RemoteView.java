/*
 * Stand-in for the Atlas container's remote view: a view that another bundle fills and that
 * takes named calls. No other bundle runs here, so it stays empty and answers no call.
 */
package android.taobao.atlas.remote.view;

import android.content.Context;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout implements IRemote {

    public RemoteView(Context context) {
        super(context);
    }

    @Override
    public Bundle call(String callType, Bundle args, IRemoteTransactor.IResponse callback) {
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        return null;
    }
}
