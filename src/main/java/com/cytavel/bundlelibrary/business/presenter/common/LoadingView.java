/*
 * A view that shows and hides a loading indicator, with or without a message.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

public interface LoadingView extends CommonView {

    void showLoading();

    void showLoading(String message);

    void hideLoading();
}
