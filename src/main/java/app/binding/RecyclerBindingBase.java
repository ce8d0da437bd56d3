/*
 * Holds an image, a LinearLayout, a RecyclerView and a title text in final fields, each set once
 * from the constructor argument in the same position. The super call passes no binding component
 * and zero observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {
    public final ImageView logoImage;
    public final LinearLayout container;
    public final RecyclerView recyclerView;

    public final TextView titleText;

    public RecyclerBindingBase(View root, ImageView logoImage, LinearLayout container, RecyclerView recyclerView, TextView titleText) {
        super(null, root, 0);
        this.logoImage = logoImage;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
