/*
 * Stand-in for the app's sign-in screen (user bundle), which is not rebuilt: the phone number is
 * typed in, the e-bike service (action "user.login") gives the token, and the login is kept by the
 * AccountManager. Opened with "isFromTokenInValid" it says that the login has expired.
 */
package com.cytavel.userbundle.business.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.account.manager.LoginInfo;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.model.api.ApiRequest;

public class LoginActivity extends Activity {

    private EditText phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        if (getIntent().getBooleanExtra("isFromTokenInValid", false)) {
            TextView tip = new TextView(this);
            tip.setText("登录已失效，请重新登录");
            layout.addView(tip);
        }
        phoneView = new EditText(this);
        phoneView.setHint("请输入手机号");
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneView);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        layout.addView(login);
        setContentView(layout);
    }

    private void login() {
        new LoginRequest().setPhone(phoneView.getText().toString().trim())
                .buildCmd(this, new ApiCallback<LoginInfo>() {
                    @Override
                    public void onApiSuccess(LoginInfo info) {
                        AccountManager.getInstance().login(LoginActivity.this, info);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCanceled() {
                    }

                    @Override
                    public boolean isDestroy() {
                        return isFinishing();
                    }
                }).execute();
    }

    /**
     * Signs in by phone number; the answer is the login with its token.
     */
    public static class LoginRequest extends ApiRequest<LoginInfo> {

        private String phone;

        public LoginRequest() {
            super("user.login");
        }

        @Override
        public Class<LoginInfo> getDataClazz() {
            return LoginInfo.class;
        }

        public String getPhone() {
            return phone;
        }

        public LoginRequest setPhone(String phone) {
            this.phone = phone;
            return this;
        }
    }
}
