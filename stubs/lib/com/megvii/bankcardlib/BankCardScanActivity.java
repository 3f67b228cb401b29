package com.megvii.bankcardlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Plain stand-in for the Face++ (megvii) bank card scanner (not served by any registry; a camera
 * device). No camera here: the card number is typed instead, and "确定" answers RESULT_OK with it
 * under "bankNum", as the scanner answers what it read. Back closes without a result.
 */
public class BankCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText number = new EditText(this);
        number.setHint("银行卡号");
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("bankNum", number.getText().toString()));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(number);
        layout.addView(done);
        setContentView(layout);
    }
}
