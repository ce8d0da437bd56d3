package com.norsavia.dpc;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.NewsDetailBinding;
import app.binding.DeviceHomeBinding;
import app.binding.HomeBinding;
import app.binding.AppListBinding;
import app.binding.MessageListBinding;
import app.binding.RegisterBinding;
import app.binding.PkgManagerBinding;
import app.binding.ProfileHomeBinding;
import app.binding.LockDeviceBindingImpl;
import app.binding.InitialSetupBinding;
import app.binding.ApkListBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1 because 0 is the value SparseIntArray returns for a missing key and
     * must stay free to mean "not mapped".
     */
    private static final int LAYOUT_ACTIVITYDETAILS = 1;
    private static final int LAYOUT_ACTIVITYDEVICEHOME = 2;
    private static final int LAYOUT_ACTIVITYHOME = 3;
    private static final int LAYOUT_ACTIVITYKIOSKHOME = 4;
    private static final int LAYOUT_ACTIVITYNOTIFICATION = 5;
    private static final int LAYOUT_ACTIVITYONLINEREGISTER = 6;
    private static final int LAYOUT_ACTIVITYPKGMANAGER = 7;
    private static final int LAYOUT_ACTIVITYPROFILEHOME = 8;
    private static final int LAYOUT_ACTIVITYSTOREHOME = 9;
    private static final int LAYOUT_ACTIVITYINITIALSETUP = 10;
    private static final int LAYOUT_ACTIVITYLOCKDEVICE = 11;

    // Maps layout resource ids to the local binding index used in the switch below.
    public static final SparseIntArray layoutIds;

    static {
        // The capacity of 11 matches the eleven layouts registered below; add a put and a LAYOUT_
        // constant together when a layout is added.
        layoutIds = new SparseIntArray(11);
        layoutIds.put(R.layout.activity_details, LAYOUT_ACTIVITYDETAILS);
        layoutIds.put(R.layout.activity_device_home, LAYOUT_ACTIVITYDEVICEHOME);
        layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        layoutIds.put(R.layout.activity_kiosk_home, LAYOUT_ACTIVITYKIOSKHOME);
        layoutIds.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
        layoutIds.put(R.layout.activity_online_register, LAYOUT_ACTIVITYONLINEREGISTER);
        layoutIds.put(R.layout.activity_pkgmanager, LAYOUT_ACTIVITYPKGMANAGER);
        layoutIds.put(R.layout.activity_profile_home, LAYOUT_ACTIVITYPROFILEHOME);
        layoutIds.put(R.layout.activity_store_home, LAYOUT_ACTIVITYSTOREHOME);
        layoutIds.put(R.layout.activity_initial_setup, LAYOUT_ACTIVITYINITIALSETUP);
        layoutIds.put(R.layout.activity_lock_device, LAYOUT_ACTIVITYLOCKDEVICE);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependent mapper added next.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper is listed so that layouts not registered here can still be
        // resolved by it.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // SparseIntArray.get returns 0 for a layout id that was never registered, and every local
        // index starts at 1, so a result of 0 means the layout is not ours and the method returns
        // null.
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is the only way to check that the inflated view really came from the
            // expected layout, so a view without one cannot be bound.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDETAILS: {
                    // The tag must match this exact string; the same layout id with any other tag
                    // throws instead of falling back to null.
                    if ("layout/activity_details_0".equals(tag)) {
                        return new NewsDetailBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICEHOME: {
                    if ("layout/activity_device_home_0".equals(tag)) {
                        return new DeviceHomeBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOME: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new HomeBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYKIOSKHOME: {
                    if ("layout/activity_kiosk_home_0".equals(tag)) {
                        return new AppListBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_kiosk_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNOTIFICATION: {
                    if ("layout/activity_notification_0".equals(tag)) {
                        return new MessageListBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYONLINEREGISTER: {
                    if ("layout/activity_online_register_0".equals(tag)) {
                        return new RegisterBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_online_register is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPKGMANAGER: {
                    if ("layout/activity_pkgmanager_0".equals(tag)) {
                        return new PkgManagerBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pkgmanager is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPROFILEHOME: {
                    if ("layout/activity_profile_home_0".equals(tag)) {
                        return new ProfileHomeBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_profile_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTOREHOME: {
                    if ("layout/activity_store_home_0".equals(tag)) {
                        return new ApkListBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_store_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINITIALSETUP: {
                    if ("layout/activity_initial_setup_0".equals(tag)) {
                        return new InitialSetupBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_initial_setup is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOCKDEVICE: {
                    if ("layout/activity_lock_device_0".equals(tag)) {
                        return new LockDeviceBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lock_device is invalid. Received: " + tag);
                }
            }
        }
        // Unregistered layout ids end here, and so does any registered index with no matching
        // case.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no first view to read a tag from, so null is returned before views[0]
        // is touched.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The layout id of a tag such as "layout/activity_home_0", or 0 for a layout not registered
     * here.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            return layoutIds.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The layouts bind no variables, so the only BR id is 0, "_all".
     */
    @Override
    public final String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
