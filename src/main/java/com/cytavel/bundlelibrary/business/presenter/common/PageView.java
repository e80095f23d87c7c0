/*
 * A marker view contract with no methods of its own.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

public interface PageView extends CommonView {
}
