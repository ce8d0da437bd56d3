/*
 * Builds a horizontal row holding a start icon button and a prefix text view, placed at the start
 * edge of a TextInputLayout. The constructor reads the icon drawable, tint, content description,
 * prefix text and its appearance from the given styled attributes, then adds the icon ahead of the
 * prefix. Changing the icon's visibility re-pads the prefix and recomputes visibility, and the
 * whole row stays GONE unless the icon or the prefix is shown. Each measure pass re-pads the
 * prefix to match the text view read from the owning layout.
 */
package app.textinput.start;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.norsavia.dpc.R;

import app.drawable.PorterModeHelper;
import app.resources.AttributeHelper;
import app.view.ViewUtils;
import app.widget.TextAppearanceHelper;

public final class PrefixTextLayout extends LinearLayout {
    public final AppCompatTextView prefixTextView;
    /**
     * Null when the styled text is missing or empty; a null prefixText, or prefixHidden set to
     * true, keeps the prefix view GONE.
     */
    public CharSequence prefixText;
    public boolean prefixHidden;

    public final CheckableImageButton startIconView;
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * Read once from styled attributes and reapplied whenever setStartIconDrawable gets a non-null
     * drawable; either may stay null when its attribute is absent.
     */
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;

    public final com.google.android.material.textfield.TextInputLayout textInputLayout;

    public PrefixTextLayout(com.google.android.material.textfield.TextInputLayout textInputLayout, TintTypedArray a) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        // FrameLayout params: the row is pinned to the start edge of its parent and fills its
        // height.
        setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        startIconView = (CheckableImageButton)
                layoutInflater.inflate(R.layout.design_text_input_start_icon, this, false);

        prefixTextView = new AppCompatTextView(getContext());

        if(AttributeHelper.isRtl(getContext())) {
            ((MarginLayoutParams) startIconView.getLayoutParams()).setMarginEnd(0);
        }
        startIconView.setOnClickListener(null);
        StartIconHelper.setIconOnClickListener(startIconView, startIconLongClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        StartIconHelper.setIconOnClickListener(startIconView, null);
        // Indices into the TextInputLayout styled attributes
        if (a.hasValue(62)) {
            startIconTintList = AttributeHelper.getColorStateList(getContext(), a, 62);
        }
        if (a.hasValue(63)) {
            startIconTintMode = PorterModeHelper.parseTintMode(a.getInt(63, -1), null);
        }
        // Content description and checkable state are applied only when a drawable attribute
        // exists; checkable defaults to true when its own attribute is missing.
        if (a.hasValue(61)) {
            setStartIconDrawable(a.getDrawable(61));
            if (a.hasValue(60)) {
                CharSequence startIconContentDescription = a.getText(60);
                if (startIconView.getContentDescription() != startIconContentDescription) {
                    startIconView.setContentDescription(startIconContentDescription);
                }
            }
            startIconView.setCheckable(a.getBoolean(59, true));
        }

        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
        ViewUtils.ImportanceHelper.setImportance(
                prefixTextView, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        TextAppearanceHelper.setTextAppearance(prefixTextView, a.getResourceId(55, 0));

        if (a.hasValue(56)) {
            prefixTextView.setTextColor(a.getColorStateList(56));
        }
        CharSequence prefixText = a.getText(54);
        // Empty text becomes null so updateVisibility hides the prefix, though the view still
        // receives the text as read.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * A non-null drawable is tinted with the stored list and mode and shown; null hides the icon,
     * clears its click and long-click listeners and removes its content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            StartIconHelper.applyIconTint(
                    textInputLayout,
                    startIconView,
                    startIconTintList,
                    startIconTintMode);
            setStartIconVisible(true);
            StartIconHelper.applyIconTintList(textInputLayout, startIconView, startIconTintList);

        } else {
            setStartIconVisible(false);
            startIconView.setOnClickListener(null);
            StartIconHelper.setIconOnClickListener(startIconView, startIconLongClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            StartIconHelper.setIconOnClickListener(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // A no-op when the state is unchanged, so padding and visibility are recomputed only on a
        // real change; hiding uses GONE, so the icon frees its space and the prefix moves to the
        // start.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        final TextView editText = textInputLayout.f;
        if (editText == null) {
            return;
        }
        // No start padding on the prefix text while the start icon is shown
        final int prefixPaddingStart = startIconView.getVisibility() == VISIBLE ? 0 : ViewUtils.PaddingHelper.getPaddingStart(editText);

        // Top and bottom match the text view's compound padding and the end gap comes from a
        // dimension resource. Example: icon GONE and a text view start padding of 16px gives the
        // prefix 16px at its start; icon VISIBLE gives 0.
        ViewUtils.PaddingHelper.setPaddingRelative(
                prefixTextView,
                prefixPaddingStart,
                editText.getCompoundPaddingTop(),
                getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // Example: prefix "$", not hidden, icon GONE makes both prefix and row VISIBLE; prefix
        // null with icon GONE hides both, so the row takes no space.
        final int prefixVisibility = prefixText == null || prefixHidden ? GONE : VISIBLE;

        setVisibility(startIconView.getVisibility() == VISIBLE || prefixVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixVisibility);

        textInputLayout.o();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-pads after every measure pass so the prefix follows the text view's padding at that
        // time, including once that view first becomes non-null.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }

}
