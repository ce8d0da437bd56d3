/*
 * Treats touches that land outside a dialog's content area as outside touches and hands them to
 * the dialog. The content bounds are rebuilt on every event from the content view's position plus
 * the left/top offset of the rect given at construction. Touches inside return false and are not
 * consumed. Touches outside are copied, rewritten and passed to Dialog.onTouchEvent, whose return
 * value becomes the result.
 */
package app.dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        int offsetX = this.left;
        // Example: offset left 10, content left 0 and width 300 give x bounds 10 to 310;
        // RectF.contains excludes the right edge, so x = 5 or x = 310 counts as outside.
        int left = contentView.getLeft() + offsetX;
        int right = contentView.getWidth() + left;
        int offsetY = this.top;
        int top = contentView.getTop() + offsetY;
        if (new RectF(left, top, right, contentView.getHeight() + top).contains(event.getX(), event.getY())) {
            return false;
        }
        // Rewrites a copy so the caller's event stays unchanged.
        MotionEvent copy = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before API 28 the copy becomes a down event placed outside the window
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copy.setAction(MotionEvent.ACTION_DOWN);
            int slop = this.touchSlop;
            // The point -slop-1 lies one pixel past the window touch slop on both axes, so a
            // slop-tolerant bounds check still counts it as outside.
            copy.setLocation((-slop) - 1, (-slop) - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(copy);
    }
}
