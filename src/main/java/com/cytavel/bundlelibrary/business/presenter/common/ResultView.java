/*
 * A view that can set a result and tell whether it is finishing.
 */
package com.cytavel.bundlelibrary.business.presenter.common;

import android.content.Intent;

public interface ResultView extends CommonView {

    void setResult(int resultCode, Intent data);

    boolean isFinishing();
}
