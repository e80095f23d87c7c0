/*
 * Two scheme URL constants, each built once at class load by the inherited buildSchemeUrl from a
 * path and query.
 */
package com.cytavel.ebike.business.scheme;

import com.cytavel.bundlelibrary.scheme.SchemeUrlBuilder;

public class SchemeUrls extends SchemeUrlBuilder{

    public static final String walletDiscountUrl = buildSchemeUrl("/wallet_pay_discount?isShowMessage=false");

    public static final String sobotUrl = buildSchemeUrl("/sobot?skillSetId=YOUR_SKILL_SET_ID&robotFlag=2");

}
