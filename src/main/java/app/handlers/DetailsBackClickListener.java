package app.handlers;

import android.view.View;

import com.norsavia.dpc.activity.DetailsActivity;

/**
 * kind 0: the details screen's back button.
 */
public final class DetailsBackClickListener implements View.OnClickListener {

    public final DetailsActivity activity;
    public final int kind;

    public DetailsBackClickListener(DetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every click closes the details screen, whatever the kind.
        activity.finish();
    }
}
