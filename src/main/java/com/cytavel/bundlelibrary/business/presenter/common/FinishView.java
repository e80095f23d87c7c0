/*
 * A view that a presenter can close by calling finish.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

public interface FinishView extends CommonView {

    void finish();
}
