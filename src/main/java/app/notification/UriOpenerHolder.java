package app.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.FileNotFoundException;

import android.os.ParcelFileDescriptor;
import app.aidl.IUriOpener;

/**
 * A holder class for {@link IUriOpener}.
 */
public final class UriOpenerHolder implements Parcelable {
    /**
     * Reads exactly one binder, matching the single-element array written in writeToParcel.
     */
    public final static Creator<UriOpenerHolder> CREATOR =
            new Creator<>() {
                @Override
                public UriOpenerHolder createFromParcel(Parcel in) {
                    IBinder[] binders = new IBinder[1];
                    in.readBinderArray(binders);
                    IBinder binder = binders[0];
                    IUriOpener opener;
                    // A null binder yields a holder with a null opener rather than failing.
                    if (binder == null) {
                        opener = null;
                    } else {
                        // Same-process binders hand back the local object, others get a proxy
                        IInterface local = binder.queryLocalInterface(IUriOpener.DESCRIPTOR);
                        opener = local instanceof IUriOpener ? (IUriOpener) local : new IUriOpener.Stub.Proxy(binder);
                    }
                    return new UriOpenerHolder(opener);
                }

                @Override
                public UriOpenerHolder[] newArray(int size) {
                    return new UriOpenerHolder[size];
                }
            };

    public final IUriOpener opener;

    public UriOpenerHolder(IUriOpener opener) {
        this.opener = opener;
    }

    /**
     * Binder-side opener that resolves the URI in this process with the given resolver and returns
     * its descriptor to the caller.
     */
    private static final class ContentUriOpener extends IUriOpener.Stub {
        private final ContentResolver resolver;
        private final Uri uri;

        ContentUriOpener(ContentResolver resolver, Uri uri) {
            this.resolver = resolver;
            this.uri = uri;
        }

        @Override
        public ParcelFileDescriptor openFileDescriptor(String mode) {
            try {
                // A missing or unopenable URI returns null instead of throwing across the binder.
                return resolver.openFileDescriptor(uri, mode);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
    }

    public UriOpenerHolder(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        this.opener = new ContentUriOpener(resolver, uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dereferences opener, so a holder with a null opener cannot be written.
        dest.writeBinderArray(new IBinder[]{opener.asBinder()});
    }
}
