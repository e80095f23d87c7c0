/*
 * Stand-in for the Atlas container's remote interface (the host program is not rebuilt here):
 * the host asks a bundle object for a named call or for an interface.
 */
package android.taobao.atlas.remote;

import android.os.Bundle;

public interface IRemote {

    Bundle call(String callType, Bundle args, IRemoteTransactor.IResponse callback);

    <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args);
}
