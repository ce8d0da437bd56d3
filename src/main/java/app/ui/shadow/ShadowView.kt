/*
 * A plain view whose background is set to a top or bottom shadow drawable, chosen by an integer
 * type code.
 */
package app.ui.shadow

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.norsavia.dpc.R
import kotlin.jvm.internal.Intrinsics

class ShadowView(context: Context?) : View(context, null, 0) {
    private fun setShadow(resourceId: Int) {
        // A null result from getDrawable clears the background.
        ContextCompat.getDrawable(context, resourceId).also { background = it }
    }

    // 1 selects the top shadow, 2 the bottom shadow; 0 stands for a missing type
    fun setShadowType(shadowType: Int) {
        Intrinsics.checkNotNullParameter(shadowType, "type")
        // Any code other than 0, 1 or 2 leaves the background unchanged.
        when (shadowType) {
            0 -> throw NullPointerException()
            1 -> setShadow(R.drawable.shadow_top)
            2 -> setShadow(R.drawable.shadow_bottom)
        }
    }
}
