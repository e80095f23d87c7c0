package com.cytavel.corebundle.ubt;

/** {@link UbtUtils} under the name the unlock and customer-service screens call. */
public class UbtUtil extends UbtUtils {
}
