/*
 * Defines the contract between the park filter screen and its presenter. The presenter handles
 * finishing, search, unlock confirmation and returned results. The nested view interface exposes
 * the target animations plus the Activity methods the presenter needs to set a result, finish, and
 * start a screen for a result.
 */
package com.cytavel.ebike.business.filterpark.contract;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.PageView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

@Deprecated
public interface FilterParkPresenter extends BasePresenter {

    void finishPage();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    interface FilterParkView extends BaseView, PageView {

        void startTargetAnimForTime(int time);

        void finish();

        void startTargetAnim();

        void stopTargetAnim();

        void setResult(int resultCode, Intent data);

        void startActivityForResult(Intent intent,int requestCode);
    }

    /**
     * 点击搜索了
     */
    void openSearch();

    /**
     * 确认使用车辆
     */
    void confirmUnlock();


}
