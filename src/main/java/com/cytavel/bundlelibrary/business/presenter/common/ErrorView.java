/*
 * A view that shows error text; the business tab shows it as a toast.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

public interface ErrorView extends CommonView {

    void showError(String message);
}
