package com.norsavia.dpc.utils.acra;

import android.content.Context;

import e9.c_2;

import org.acra.sender.ReportSenderFactory;

import reporting.CrashReportSender;

import w8.d_2;

public class NorsaviaCrashFactory implements ReportSenderFactory {
    @Override
    public boolean enabled(d_2 coreConfiguration) {
        return true;
    }

    @Override
    public c_2 create(Context context, d_2 coreConfiguration) {
        // A new sender is built on every call.
        return new CrashReportSender();
    }
}
