package com.norsavia.dpc.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavia.dpc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.binding.RecyclerBindingBase;
import app.device.ActivityUtils;
import app.device.MessageRepository;
import app.device.Timestamp;
import app.events.KioskEvent;
import app.handlers.ActionClickListener;
import app.protocol.DeliveryStatus;
import app.protocol.MessageList;
import app.device.DateFormatter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages of the local store, newest first; unread ones in bold. A row opens
 * DetailsActivity.
 */
public class NotificationActivity extends BaseActivity {

    public RecyclerBindingBase binding;
    public MessageAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        binding.titleText.setText(R.string.str_notification);
        binding.logoImage.setOnClickListener(v -> finish());
        adapter = new MessageAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. Loading again on every start picks
        // up what arrived while the screen was stopped.
        ActivityUtils.updateEventBusRegistration(this, true);
        loadMessages();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityUtils.updateEventBusRegistration(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(KioskEvent event) {
        // Only KioskEvent type 2 reloads the list; all other types are ignored here.
        if (event.type == 2) {
            loadMessages();
        }
    }

    public final void loadMessages() {
        MessageRepository.getInstance().loadMessages()
                .whenComplete((store, error) -> runOnUiThread(() -> showMessages((MessageList) store)));
    }

    public final void showMessages(MessageList store) {
        List<DeliveryStatus> items = new ArrayList<>();
        // A null store shows an empty list.
        if (store != null) {
            items.addAll(store.getStatusList());
            // The stored order is reversed so the last stored message is on top.
            Collections.reverse(items);
        }
        // The whole list is replaced at once, so notifyDataSetChanged redraws every row.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        // container is shown only when there are no messages.
        binding.container.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        public List<DeliveryStatus> items = new ArrayList<>();

        public final class Holder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView date;

            public Holder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                date = view.findViewById(R.id.date);
            }
        }

        public final NotificationActivity getActivity() {
            return NotificationActivity.this;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            DeliveryStatus status = items.get(position);
            holder.title.setText(status.getMessage().getTitle());
            // A read value of 0 means unread, and those titles are drawn in bold.
            holder.title.setTypeface(null, status.getRead() == 0 ? Typeface.BOLD : Typeface.NORMAL);
            // A new DateFormatter is made for every bound row.
            holder.date.setText(new DateFormatter("Y/m/d-H:i", 1).format(new Timestamp((long) status.getMessage().getTimestamp())));
            // The listener is set again on every bind, so a recycled row opens the status it shows
            // now.
            holder.itemView.setOnClickListener(new ActionClickListener(this, 4, status));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
