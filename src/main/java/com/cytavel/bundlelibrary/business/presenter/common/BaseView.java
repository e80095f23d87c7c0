/*
 * Joins loading, error and message display into one view contract.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

public interface BaseView extends LoadingView, ErrorView, MessageView {
}
