package com.cytavel.corebundle.ubt;

/** {@link UbtUtils} under the name the riding panel calls. */
public class UbtLogger extends UbtUtils {
}
