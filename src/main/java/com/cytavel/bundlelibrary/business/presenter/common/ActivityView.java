/*
 * Joins the finish and result contracts into one view type.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

public interface ActivityView extends FinishView, ResultView {
}
