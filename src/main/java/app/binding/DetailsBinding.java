package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the message details screen: body, back button, date, message title and the
 * toolbar title.
 */
public abstract class DetailsBinding extends ViewDataBinding {
    public final TextView txtBody;
    public final ImageView actionButton;
    public final TextView txtDate;
    public final TextView txtTitle;
    public final TextView toolbarTitle;

    public DetailsBinding(View root, TextView txtBody, ImageView actionButton, TextView txtDate, TextView txtTitle, TextView toolbarTitle) {
        // No component and no observable fields; the five views are set once here and are final.
        super(null, root, 0);
        this.txtBody = txtBody;
        this.actionButton = actionButton;
        this.txtDate = txtDate;
        this.txtTitle = txtTitle;
        this.toolbarTitle = toolbarTitle;
    }
}
