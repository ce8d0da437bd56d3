/*
 * Small working replacement of the Flashbar library (com.andrognito.flashbar), which no registry
 * serves: a bar over the activity's content, with a message and an action button, made from the
 * builder fields the app sets. It stays until its action is tapped.
 */
package app.flashbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.shadow.ShadowView;

public final class FlashbarCallbackHolder {

    /** Told when the action button is tapped; the bar is gone by then. */
    public interface OnActionTapListener {
        void onActionTapped(FlashbarCallbackHolder flashbar);
    }

    public static final class FlashbarBuilder {
        /** The activity the bar shows on. */
        public final Context context;
        /** 1 at the top of the content, 2 at the bottom. */
        public int level;
        public String message;
        /** Background colour of the bar; the message is white. */
        public int color;
        public String actionText;
        public boolean actionVisible;
        public OnActionTapListener actionListener;

        public FlashbarBuilder(Context context) {
            this.context = context;
        }

        public FlashbarCallbackHolder build() {
            return new FlashbarCallbackHolder(this);
        }
    }

    public final FlashbarBuilder builder;
    private View view;

    FlashbarCallbackHolder(FlashbarBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(builder.color);
        int padding = (int) (12 * density);
        bar.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText(builder.message);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (builder.actionVisible) {
            Button action = new Button(context);
            action.setText(builder.actionText);
            action.setOnClickListener(v -> {
                // The bar is removed before the listener runs, unlike Flashbar, which leaves it up
                // until the listener calls dismiss(); here a dismiss() from the listener does
                // nothing, view being null.
                dismiss();
                if (builder.actionListener != null) {
                    builder.actionListener.onActionTapped(this);
                }
            });
            bar.addView(action);
        }
        // The shadow falls on the content: under a bar at the top, over a bar at the bottom.
        boolean top = builder.level == 1;
        ShadowView shadow = new ShadowView(context);
        shadow.setShadowType(top ? 2 : 1);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(shadow, top ? 1 : 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (4 * density)));
        FrameLayout content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, top ? Gravity.TOP : Gravity.BOTTOM));
        view = layout;
    }

    public void dismiss() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }
}
