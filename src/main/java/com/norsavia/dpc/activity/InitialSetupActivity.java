/*
 * Shows a setup message and a visible spinner, logs the start, then at once reports RESULT_OK and
 * finishes, so the screen is only seen briefly before control returns to its caller.
 */
package com.norsavia.dpc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.InitialSetupBindingBase;

import com.norsavia.dpc.R;

import app.log.Logger;

public class InitialSetupActivity extends BaseActivity {
    public InitialSetupBindingBase binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_initial_setup);
        binding.messageText.setText("Initializing the mobile device management application...");
        binding.progressBar.setVisibility(View.VISIBLE);
        Logger.debug("start InitialSetupActivity");
        // The result is set before finish() so that the launching activity receives RESULT_OK when
        // this one closes.
        setResult(RESULT_OK);
        finish();
    }
}
