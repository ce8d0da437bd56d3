/*
 * Shows one notification from a serialized DeliveryStatus passed in the "message" extra: its
 * title, body and formatted date. A missing or unparsable payload falls back to the default
 * instance, so the screen still opens. When the status reports read as 0, the message repository
 * is loaded and a ResultHandler is attached to the result, which receives the repository, the
 * value 9 and this status.
 */
package com.norsavia.dpc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.norsavia.dpc.R;

import app.handlers.DetailsBackClickListener;
import app.handlers.ResultHandler;

import app.protocol.DeliveryStatus;

import app.binding.DetailsBinding;

import app.device.DateFormatter;

import app.device.MessageRepository;
import app.device.Timestamp;

import app.log.Logger;

public class DetailsActivity extends BaseActivity {

    public DetailsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data-binding layout replaces the plain layout set in BaseActivity.onCreate, and
        // binding is only usable after this call.
        binding = DataBindingUtil.setContentView(DetailsActivity.this, R.layout.activity_details);
        Intent intent = getIntent();

        DeliveryStatus deliveryStatus = DeliveryStatus.getDefaultInstance();
        if(intent != null){
            byte[] bytes = intent.getByteArrayExtra("message");
            try {
                // If parsing throws, deliveryStatus keeps the default instance assigned above
                // instead of becoming null.
                deliveryStatus = DeliveryStatus.parseFrom(bytes);
            }catch (Exception e){
                Logger.d("error in parse message, %s",e.getMessage());
            }
        }

        binding.toolbarTitle.setText(R.string.str_notification);

        binding.actionButton.setOnClickListener(new DetailsBackClickListener(DetailsActivity.this,0));

        binding.txtTitle.setText(deliveryStatus.getMessage().getTitle());
        binding.txtBody.setText(deliveryStatus.getMessage().getBody());
        // The message timestamp is cast to long, dropping any fractional part, before it is
        // wrapped for DateFormatter.
        Timestamp timestamp = new Timestamp(Long.valueOf((long) deliveryStatus.getMessage().getTimestamp()));
        binding.txtDate.setText(new DateFormatter("Y/m/d-H:i", 1).format(timestamp));

        // Statuses with any non-zero read value skip the repository load entirely.
        if (deliveryStatus.getRead() == 0.0){
            MessageRepository messageRepository = MessageRepository.getInstance();
            messageRepository.loadMessages().whenComplete(new ResultHandler(messageRepository, 9, deliveryStatus));
        }

    }
}
