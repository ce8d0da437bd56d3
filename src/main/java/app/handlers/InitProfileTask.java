package app.handlers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.norsavia.dpc.activity.DeviceHomeActivity;

import java.io.File;

import app.device.ActivityUtils;
import app.device.AsyncDispatcher;

/**
 * Writes the signing certificate digest of every installed package, one "package:md5" line each,
 * into the file. True when the work profile was just created or the list changed, that is when it
 * has to go to the work profile.
 */
public final class InitProfileTask implements AsyncDispatcher.ThrowingSupplier {

    public final DeviceHomeActivity activity;
    public final boolean isCreateWP;
    public final File file;

    public InitProfileTask(DeviceHomeActivity activity, boolean isCreateWP, File file) {
        this.activity = activity;
        this.isCreateWP = isCreateWP;
        this.file = file;
    }

    @Override
    public final Object get() {
        StringBuilder text = new StringBuilder();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            if (info.signatures != null && info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                text.append(info.packageName).append(':').append(ActivityUtils.md5HexOfBytes(signature.toByteArray())).append('\n');
            }
        }
        String signs = text.toString();
        boolean changed = !file.exists() || !signs.equals(ActivityUtils.readFileText(file));
        if (changed && !ActivityUtils.writeTextFile(file, signs)) {
            return false;
        }
        return changed || isCreateWP;
    }
}
