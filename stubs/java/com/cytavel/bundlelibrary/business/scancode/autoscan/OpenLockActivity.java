/*
 * Stand-in for the app's QR scanner (camera), which is not rebuilt: the bike number is typed in.
 * On the e-bike tab ("bikeTabType" 2) it runs the e-bike bundle's "ride.create" transaction,
 * which opens the confirm-unlock page; that page's OK result is handed back with
 * "isElectricBike" and "bikeNo". On another tab the number goes back at once as an ordinary bike.
 */
package com.cytavel.bundlelibrary.business.scancode.autoscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.transactorlibrary.BaseTransactor;

public class OpenLockActivity extends Activity {

    private static final String EBIKE_TRANSACTOR = "com.cytavel.ebike.transactor.EBikeRideTransactor";
    private static final int REQUEST_UNLOCK = 2001;

    private EditText bikeNoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        if (getIntent().getBooleanExtra("isShowHelp", false)) {
            TextView help = new TextView(this);
            help.setText("输入车身上的车辆编号开锁");
            layout.addView(help);
        }
        bikeNoView = new EditText(this);
        bikeNoView.setHint("请输入车辆编号");
        bikeNoView.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(bikeNoView);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    private void confirm() {
        String bikeNo = bikeNoView.getText().toString().trim();
        if (TextUtils.isEmpty(bikeNo)) {
            return;
        }
        int tabType = getIntent().getIntExtra("bikeTabType", 0);
        if (tabType != 2) {
            setResult(RESULT_OK, new Intent().putExtra("isElectricBike", false).putExtra("bikeNo", bikeNo));
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString("ride_create_bikeno", bikeNo);
        args.putInt("ride_create_model", tabType);
        args.putInt("requestCode", REQUEST_UNLOCK);
        try {
            BaseTransactor transactor = (BaseTransactor) Class.forName(EBIKE_TRANSACTOR).newInstance();
            transactor.execute(this, "ride.create", args, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNLOCK && resultCode == RESULT_OK) {
            Intent result = data != null ? new Intent(data) : new Intent();
            result.putExtra("isElectricBike", true);
            result.putExtra("bikeNo", bikeNoView.getText().toString().trim());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
