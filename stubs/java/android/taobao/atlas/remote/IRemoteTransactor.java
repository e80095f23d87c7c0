/*
 * Stand-in for the Atlas container's remote transactor type: a remote call answers through
 * IResponse.
 */
package android.taobao.atlas.remote;

import android.os.Bundle;

public interface IRemoteTransactor {

    interface IResponse {
        void OnResponse(Bundle bundle);
    }
}
