/*
 * Plugs CrashReportSender into ACRA as a report sender factory that is always enabled, whatever
 * the configuration.
 */
package com.norsavia.dpc.utils.acra;

import android.content.Context;

import org.acra.sender.ReportSender;

import org.acra.sender.ReportSenderFactory;

import reporting.CrashReportSender;

import org.acra.config.CoreConfiguration;

public class NorsaviaCrashFactory implements ReportSenderFactory {
    @Override
    public boolean enabled(CoreConfiguration coreConfiguration) {
        return true;
    }

    @Override
    public ReportSender create(Context context, CoreConfiguration coreConfiguration) {
        return new CrashReportSender();
    }
}
