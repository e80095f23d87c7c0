/*
 * Extends CommonView so a presenter can hold the tab as its view; BaseBusinessFragment implements
 * each call by passing it to its host activity.
 */
package com.cytavel.bundlelibrary.business.fragments.business;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.common.CommonView;

/**
 * A business tab as its presenter sees it: the host's title bar, its tab group and the switch
 * to another tab.
 */
public interface BusinessFragmentView extends CommonView {

    void onTabGroupVisible(boolean visible);

    void onRightImgVisible(boolean visible);

    void onRightOtherImgVisible(boolean visible);

    /**
     * Hands data (such as a scan result) to another tab and shows it.
     */
    void onTabChange(int tabType, Intent data);

    void setTitleImage(int drawableRes);

    void setTitle(String title);
}
