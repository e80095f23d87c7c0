/*
 * All overloads end in UBTEvent.send. App events are first wrapped into a UBTEvent built from
 * their name and JSON, and the context argument is not used.
 */
package com.cytavel.corebundle.ubt;

import android.content.Context;

import com.cytavel.bundlelibrary.ubt.ClickBtnLogEvent;
import com.cytavel.bundlelibrary.ubt.PageViewLogEvent;
import com.cytavel.common.utils.JsonUtils;
import com.talrelia.ckubt.event.UBTEvent;

/** Sends analytics events; the app's own event types go out keyed by name with their JSON. */
public class UbtUtils {

    public static void onEvent(Context context, UBTEvent event) {
        event.send();
    }

    public static void onEvent(Context context, ClickBtnLogEvent event) {
        // toJson gives null when the event cannot be serialized, so the payload can be null.
        onEvent(context, new UBTEvent(event.getName(), JsonUtils.toJson(event)));
    }

    public static void onEvent(Context context, PageViewLogEvent event) {
        onEvent(context, new UBTEvent(event.getName(), JsonUtils.toJson(event)));
    }
}
