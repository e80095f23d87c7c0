/*
 * Clears the FrequencyLimiter store when the clear-cache broadcast arrives.
 */
package com.cytavel.ebike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytavel.common.utils.FrequencyLimiter;

public class EBikeClearCacheReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // The action match ignores case, and a null action never matches.
    if ("com.cytavel.clear.cache".equalsIgnoreCase(intent.getAction())) {
      FrequencyLimiter.clear(context);
    }
  }

}
