/*
 * Declares the two calls on the unpaid-order dialog: show it for a given order, then close it.
 */
package com.cytavel.orderlibrary.arrearspay.presenter;

import com.cytavel.orderlibrary.riding.model.entity.LastOrder;

/**
 * The dialog of the user's unpaid order, from which it is paid.
 */
public interface ArrearsPayPresenter {

    void showArrearsPay(LastOrder lastOrder);

    /** Closes the dialog. */
    void cancel();
}
