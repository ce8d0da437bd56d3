package com.norsavia.dpc.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.common.NorsaVia;

import java.util.ArrayList;
import java.util.List;

import app.binding.ApkListBindingBase;
import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.event.StoreEvent;
import app.handlers.ActionClickListener;
import app.handlers.ButtonClickListener;
import app.handlers.SyncCallback;
import app.remote.RemoteControl;
import network.HttpClientFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app store: lists the server's store apps (SyncCallback turns the reply into a StoreEvent)
 * and downloads and installs the one picked (ActionClickListener).
 */
public class StoreHomeActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    /** The listing's path on the web host. */
    public static final String STORE_URL = "/api/store/apps";
    public static int defaultValue;
    public ApkListBindingBase binding;
    public StoreItemAdapter adapter;
    /** The download dialog (dialog_download) of the running download. */
    public Dialog downloadDialog;
    /**
     * Read once in onCreate; every row's icon URL carries it.
     */
    public String deviceKey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_home);
        deviceKey = ProfileStorage.loadDeviceInfo(this).getToken();
        binding.versionText.setText("sf-6.5.21");
        binding.moreButton.setOnClickListener(v -> ButtonClickListener.showMenu(v, this, R.id.menu_item_refresh));
        binding.refreshText.setOnClickListener(v -> loadStore());
        adapter = new StoreItemAdapter();
        binding.apkList.setLayoutManager(new LinearLayoutManager(this));
        binding.apkList.setAdapter(adapter);
        // downloads left from an earlier visit
        NorsaVia.getIoExecutor().execute(new SyncCallback(this));
        loadStore();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // StoreEvents reach onStoreEvent only between onStart and onStop.
        ActivityUtils.updateEventBusRegistration(this, true);
        // back from the installer: the rules and stores that a download lifted are blocked again
        PolicyHelper.blockAppsFromRules(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityUtils.updateEventBusRegistration(this, false);
    }

    public final void loadStore() {
        binding.waiterProgress.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtStatus)).setText(R.string.str_wait);
        RemoteControl.getInstance().loadStore(this, STORE_URL, new SyncCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreEvent(StoreEvent event) {
        binding.waiterProgress.setVisibility(View.INVISIBLE);
        if (event.failed) {
            // A failure still applies whatever items the event carries.
            Toast.makeText(this, event.message, Toast.LENGTH_LONG).show();
        }
        // A null list clears the rows instead of keeping the previous ones.
        adapter.items = event.items == null ? new ArrayList<>() : event.items;
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.txtStatus)).setText(adapter.items.isEmpty() ? event.message : "");
    }

    public final void showStoragePermissionDialog() {
        Dialog dialog = ActivityUtils.createInfoDialog(this, getString(R.string.str_storage_permission));
        dialog.findViewById(R.id.btnPositive).setOnClickListener(new ActionClickListener(this, 7, dialog));
        dialog.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_refresh) {
            loadStore();
            return true;
        }
        return false;
    }

    /**
     * One row per store app; its button installs or updates the app.
     */
    public class StoreItemAdapter extends RecyclerView.Adapter<StoreItemAdapter.Holder> {

        /**
         * Replaced as a whole by onStoreEvent, never edited in place.
         */
        public List<StoreItem> items = new ArrayList<>();

        public final class Holder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView name;
            public final TextView version;
            public final Button action;

            public Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.imgLogo);
                name = view.findViewById(R.id.txtName);
                version = view.findViewById(R.id.txtVersion);
                action = view.findViewById(R.id.btnAction);
            }
        }

        /**
         * Reaches the outer activity from code that only holds the adapter.
         */
        public final StoreHomeActivity getActivity() {
            return StoreHomeActivity.this;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_store_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            StoreItem item = items.get(position);
            holder.name.setText(item.label);
            holder.version.setText(item.versionName);
            // A null or empty icon URL sends no image request.
            if (item.iconUrl != null && !item.iconUrl.isEmpty()) {
                HttpClientFactory.loadImage(ActivityUtils.normalizeUrl(item.iconUrl + "?deviceKey=" + deviceKey), holder.icon);
            }
            // no action for this app's own package of another build (its version name's prefix differs)
            holder.action.setVisibility(item.type == null || item.type == StoreItem.ApkAction.None ? View.GONE : View.VISIBLE);
            // Any shown type other than Update reads Install.
            holder.action.setText(item.type == StoreItem.ApkAction.Update ? R.string.str_update : R.string.str_install);
            // Set on every bind, so a recycled row acts on the item it now shows.
            holder.action.setOnClickListener(new ActionClickListener(this, 9, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
