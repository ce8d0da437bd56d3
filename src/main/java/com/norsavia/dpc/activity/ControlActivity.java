package com.norsavia.dpc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norsavia.dpc.R;

import app.log.Logger;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * Shows the control layout only when the launching Intent carries a non-blank "tunnel" extra, and
 * otherwise closes at once. The "config" extra is read inside a try block, so a failure there is
 * only logged.
 */
public class ControlActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the layout that BaseActivity.onCreate set just before.
        setContentView(R.layout.activity_control);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
            String configScript = intent.getStringExtra("tunnel");
            // A missing extra and a whitespace-only extra such as "  " both close the screen
            // before the config is touched.
            if ((configScript == null) || (configScript.trim().isEmpty()) ) {
                finish();
                return;
            }
            // the config is only wrapped in a reader here, nothing further is done with it
            try {
                String config = getIntent().getStringExtra("config");
                StringReader input = new StringReader(config);
                BufferedReader br = new BufferedReader(input);
            } catch (Exception e) {
                Logger.d("error in parse tunnel "+e.getMessage());
            }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
