/*
 * Minimal ViewDataBinding base: root view only, no component or observable fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding
{
    public BaseBinding(View root)
    {
        super(null, root, 0);
    }
}
