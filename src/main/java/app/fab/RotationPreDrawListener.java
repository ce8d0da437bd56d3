package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

// Tracks the button's rotation before each draw and notifies the impl when it changes.
public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingActionButtonImpl impl;

    public RotationPreDrawListener(FloatingActionButtonImpl impl) {
        this.impl = impl;
    }

    /**
     * Returning true always lets the draw proceed; the impl is notified only when rotation differs
     * from the last value it stored.
     */
    @Override
    public final boolean onPreDraw() {
        FloatingActionButtonImpl fabImpl = this.impl;
        float rotation = fabImpl.q.getRotation();
        if (fabImpl.j != rotation) {
            // The stored rotation is updated before the call, so a repeat with the same rotation
            // does not notify again.
            fabImpl.j = rotation;
            fabImpl.m();
        }
        return true;
    }
}
