/*
 * Runs native checks from the tamper library and turns their results into a comma-separated
 * report. isTampered calls nine private native probes in a fixed order, appends a label for each
 * one that returns true, stores the joined labels in detectionReport, and returns whether any
 * probe fired. isSecure is a separate native call.
 */
package com.norsavia.libtamper;

public class LibTamper {
    static {
        // Runs once, when the class is first used; if the library cannot be found, this throws
        // UnsatisfiedLinkError.
        System.loadLibrary("tamper");
    }

    public String detectionReport = "";

    private native boolean isDetectedTestKeys();

    private native boolean isDetectedDevKeys();

    private native boolean isFoundResetprop();

    private native boolean isFoundWrongPathPermission();

    private native boolean isFoundHooks();

    private native boolean isSuExists();

    private native boolean isAccessedSuperuserApk();

    private native boolean isFoundSuBinary();

    private native boolean isFoundXposed();

    public native boolean isSecure();

    public final boolean isTampered() {
        String report = "";
        if (isDetectedDevKeys()) {
            report += "DevKey,";
        }

        if (isDetectedTestKeys()) {
            report += "TestKeys,";
        }

        if (isSuExists()) {
            report += "SuExists,";
        }


        if (isAccessedSuperuserApk()) {
            report += "SuperuserApk,";
        }

        if (isFoundSuBinary()) {
            report += "SuBinary,";
        }

        if (isFoundXposed()) {
            report += "Xposed,";
        }
        if (isFoundResetprop()) {
            report += "Resetprop,";
        }

        if (isFoundWrongPathPermission()) {
            report += "WrongPathPermission,";
        }
        if (isFoundHooks()) {
           report += "Hooks,";
        }
        report = report.trim();
        // drop the trailing separator
        if (report.length() > 0) {
            // With DevKey and Hooks detected, "DevKey,Hooks," becomes "DevKey,Hooks".
            report = report.substring(0, report.length() - 1);
        }

        // detectionReport is overwritten on every call and is empty when nothing was found.
        detectionReport = report;
        return detectionReport.trim().length() > 0;
    }
}
