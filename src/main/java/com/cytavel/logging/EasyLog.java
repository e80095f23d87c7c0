/*
 * Forwards debug messages unchanged to Logger.log, under the name some screens call.
 */
package com.cytavel.logging;

import com.cytavel.utils.log.Logger;

/** The debug log under the name the advert screen calls; it writes through {@link Logger}. */
public class EasyLog {

    public static void debug(String msg) {
        Logger.log(msg);
    }
}
