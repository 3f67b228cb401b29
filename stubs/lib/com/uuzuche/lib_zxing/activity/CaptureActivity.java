package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Plain stand-in for the ZXing library's QR code scanner (not served by any registry; a camera
 * device). No camera here: the code's text is typed instead. "确定" answers RESULT_OK with the
 * scan result in the extras: "result_type" 1 and the text in "result_string", or "result_type" 2
 * (not decoded) when nothing was typed. Back closes without a result.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText code = new EditText(this);
        code.setHint("二维码内容");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString();
                Bundle result = new Bundle();
                result.putInt("result_type", text.isEmpty() ? 2 : 1);
                result.putString("result_string", text);
                setResult(RESULT_OK, new Intent().putExtras(result));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
    }
}
