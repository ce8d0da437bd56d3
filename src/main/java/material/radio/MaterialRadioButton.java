package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.norsavia.dpc.R;

import kotlinx.coroutines.internal.e_2;

import resources.ColorResources;

import styling.StyledAttributes;

import app.theme.ThemeOverlays;

/**
 * An extension of {@link androidx.appcompat.widget.AppCompatRadioButton} that can tint its button
 * with theme-dependent colors for the enabled/checked state combinations.
 *
 * @see #setUseMaterialThemeColors(boolean)
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

  // Enabled/disabled and checked/unchecked state combinations, in the order of the tint colors.
  public static final int[][] STATE_COLORS = {{android.R.attr.state_enabled, android.R.attr.state_checked},
          {android.R.attr.state_enabled, -android.R.attr.state_checked},
          {-android.R.attr.state_enabled, android.R.attr.state_checked},
          {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    // The overlay has to be applied inside the super call. From then on getContext() returns the
    // wrapped context, not the argument.
    super(
            ThemeOverlays.wrapWithOverlay(
                    context,
                    attrs,
                    R.attr.radioButtonStyle,
                    R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
            attrs,
            R.attr.radioButtonStyle);

    Context context2 = getContext();

    TypedArray a =
            StyledAttributes.obtain(
                    context2,
                    attrs,
                    e_2.q0,
                    R.attr.radioButtonStyle,
                    R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // An explicit tint from attributes makes getButtonTintList() non-null, so onAttachedToWindow
    // does not replace it.
    if (a.hasValue(0)) {
      setButtonTintList(ColorResources.getColorStateList(context2, a, 0));
    }

    // The flag is only recorded here, defaulting to false. The theme tint is applied on attach, so
    // a tint set before then takes precedence.
    useMaterialThemeColors = a.getBoolean(1, false);

    // The TypedArray must not be read after it is recycled.
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // The tint list is built once and cached, so later theme changes are not picked up unless
    // materialTintList is reset.
    if (materialTintList == null) {
      int 普通颜色 = e_2.N(R.attr.colorControlActivated, this);
      int 背景颜色 = e_2.N(R.attr.colorOnSurface, this);
      int 便笺颜色 = e_2.N(R.attr.colorSurface, this);

      // Entries must stay in STATE_COLORS order: enabled+checked, enabled+unchecked, then the two
      // disabled states.
      int[] 全部颜色 =
              new int[] {
                      e_2.f0(便笺颜色, 普通颜色, 1f),
                      e_2.f0(便笺颜色, 背景颜色, 0.54f),
                      e_2.f0(便笺颜色, 背景颜色, 0.38f),
                      e_2.f0(便笺颜色, 背景颜色, 0.38f)
              };
      materialTintList = new ColorStateList(STATE_COLORS, 全部颜色);
    }
    return materialTintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    // If the button tint has not been set manually, and useMaterialThemeColors is true, use the
    // material theme colors set on the button.
    if (this.useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether this button should use theme-dependent material theme colors for its unchecked
   * and checked states.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false clears every tint, including one that came from attributes or was set in code.
    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      setButtonTintList(null);
    }
  }
}
