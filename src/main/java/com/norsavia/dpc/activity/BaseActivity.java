/*
 * Gives every screen that extends it the locale that LocaleHelper reports, applied both to the
 * base context and again at creation, and sets a default layout that subclasses may replace.
 */
package com.norsavia.dpc.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavia.dpc.R;

import app.notification.LocaleContextWrapper;
import app.notification.LocaleHelper;

public class BaseActivity extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context base) {

        // The locale has to be applied before super.attachBaseContext so that resources resolved
        // through this context already use it.
        base = LocaleHelper.setLocale(base, LocaleHelper.getLocale(base));
        super.attachBaseContext(new LocaleContextWrapper(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this,  LocaleHelper.getLocale(this) );
        setContentView(R.layout.activity_base);
    }
}
