/*
 * Defines the contract between the unlock screen and its presenter. The activity calls unlock,
 * handleNewIntent, saveState, restoreState, openSearchPark and openChargeRule. The presenter
 * pushes values back through UnlockView, which also takes the loading, activity and payment
 * callbacks of the interfaces it extends.
 */
package com.cytavel.ebike.business.cunlock.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ActivityView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

public interface UnlockPresenter extends BasePresenter {

    /**
     * 开锁
     */
    public void unlock();

    /**
     * 唤醒
     *
     * @param intent
     */
    void handleNewIntent(Intent intent);

    /**
     * 保存数据
     *
     * @param outState
     */
    public void saveState(Bundle outState);

    /**
     * 读取数据
     *
     * @param savedInstanceState
     */
    public void restoreState(Bundle savedInstanceState);

    /***
     * 打开搜索页面
     */
    public void openSearchPark();

    /**
     * 打开价格说明
     */
    public void openChargeRule();

    /**
     * Every show method is called by the presenter.
     */
    interface UnlockView extends LoadingView, ActivityView, PayPresenter.PayView {


        /**
         * -1 means no value. ElvUnlockActivity shows it as --%.
         */
        void showDumpEnergy(int dumpEnergy);


        /***
         * 设置主提示
         *
         * @param mainTip
         */
        void showMainTip(String mainTip);

        /***
         * 设置计费标准
         *
         * @param chargeStandard
         */
        void showChargeStandard(String chargeStandard, String time);

        /**
         * true selects the parking-belt icon and false the parking-point icon.
         */
        void showTopIcon(boolean isBelt);

        /**
         * 续航里程
         *
         * @param mileage
         */
        void showMileage(int mileage);

        /**
         * 次提示
         *
         * @param subTip
         */
        void showSubTip(String subTip);
    }
}
