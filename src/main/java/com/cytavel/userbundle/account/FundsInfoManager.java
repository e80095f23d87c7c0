/*
 * Sends the funds request and passes only a successful answer on to the caller's Callback; failure
 * and cancel do nothing, so the callback may never be called. The single shared instance holds no
 * state.
 */
package com.cytavel.userbundle.account;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

/**
 * Asks the service for the user's funds (action "user.funds.info"). A failure, such as being
 * logged out, leaves the caller without funds info.
 */
public class FundsInfoManager {

    private static final FundsInfoManager instance = new FundsInfoManager();

    /**
     * Called once per successful request, with the parsed FundsInfo.
     */
    public interface Callback {
        void setFundsInfo(FundsInfo fundsInfo);
    }

    public static FundsInfoManager getInstance() {
        return instance;
    }

    public void requestFundsInfo(Context context, final Callback callback) {
        // A fresh request is built for every call, so overlapping calls each get their own answer.
        new FundsInfoRequest().buildCmd(context, new ApiCallback<FundsInfo>() {
            @Override
            public void onApiSuccess(FundsInfo data) {
                callback.setFundsInfo(data);
            }

            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        }).execute();
    }

    /**
     * Names the action and makes the answer parse into FundsInfo.
     */
    public static class FundsInfoRequest extends MustLoginApiRequest<FundsInfo> {

        public FundsInfoRequest() {
            super("user.funds.info");
        }

        @Override
        public Class<FundsInfo> getDataClazz() {
            return FundsInfo.class;
        }
    }
}
