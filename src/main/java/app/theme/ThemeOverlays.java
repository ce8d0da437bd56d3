package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.norsavia.dpc.R;

/**
 * Utility class for applying dynamic theme overlays.
 *
 * <p>This allows views with a `materialThemeOverlay` attribute to have their theme dynamically updated to reflect the
 * overlay specified within the attribute.
 */
public final class ThemeOverlays {

	/**
	 * Returns a context themed by the view's materialThemeOverlay attribute, or the given context
	 * unchanged when that attribute resolves to nothing.
	 */
	public static Context wrapWithOverlay(Context context, AttributeSet attrs,
							   int defStyleAttr, int defStyleRes) {

		int materialThemeOverlayId = ThemeOverlays.getMaterialThemeOverlayResourceId(context, attrs, defStyleAttr,
				defStyleRes);

		// A context already wrapped with this same overlay is not wrapped again, so nested views
		// don't stack identical wrappers.
		boolean alreadyUpdated = context instanceof ContextThemeWrapper
				&& ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayId;
		
		if (materialThemeOverlayId != 0 && !alreadyUpdated) {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(context, materialThemeOverlayId);

			int appThemeResourceId = ThemeOverlays.getAppThemeResourceId(context, attrs);

			if (appThemeResourceId != 0) {
				// Applied with force=true after the overlay, so the view's own theme attribute
				// overrides values the overlay also sets.
				wrapper.getTheme().applyStyle(appThemeResourceId, true);
			}
			return wrapper;
		}

		return context;
	}

	public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};
	private static int getMaterialThemeOverlayResourceId(
			Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);

		// 0 means no overlay was found in the attributes, default style or default style resource.
		int materialThemeOverlayId = a.getResourceId(0, 0 /* defValue */);

		a.recycle();

		return materialThemeOverlayId;
	}

	public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
	private static int getAppThemeResourceId(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);

		int id = a.getResourceId(0, 0 /* defValue */);
		int appThemeResourceId = a.getResourceId(1, 0 /* defValue */);

		a.recycle();

		// Android xml attribute "android:theme" can get theme resource id directly. i.e. @android:style/ThemeOverlay.Material.Dark
		// For this case, it should get theme resource id from value with index of 0
		// app:theme attribute can only use for custom namespace or is ignored. i.e. app:theme="@style/ThemeOverlay.Material.Dark"
		// For this case, it should get theme resource id from value with index of 1.
		return id != 0 ? id : appThemeResourceId;
	}

}
