package com.norsavia.dpc.utils;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.FileNotFoundException;
import java.util.Objects;

import app.notification.UriOpenerHolder;

import androidx.core.content.FileProvider;

public class FileProviderProxy extends FileProvider {

    public static UriOpenerHolder forwarder;

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        // A URI without a path fails here with NullPointerException.
        Objects.requireNonNull(path);
        // Paths under /forward/ are served by the registered forwarder when one is set.
        if (path.startsWith("/forward/") && forwarder != null) {
            // A RemoteException from the opener reaches the caller as FileNotFoundException.
            try {
                return forwarder.opener.openFileDescriptor(mode);
            } catch (RemoteException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return super.openFile(uri, mode);
    }
}
