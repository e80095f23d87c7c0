/*
 * An error view under another name; it adds no methods.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

public interface ErrorMessageView extends ErrorView {
}
