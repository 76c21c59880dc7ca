// Stand-in for Material's BottomSheetDragHandleView, which the material version that links here
// (1.4.0) lacks: the handle of a bottom sheet, whose accessibility action a() expands the sheet it
// sits in, or collapses it when expanded.
package com.google.android.material.bottomsheet

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.accessibility.AccessibilityViewCommand

class BottomSheetDragHandleView(context: Context) : View(context) {
    companion object {
        @JvmStatic fun a(handle: BottomSheetDragHandleView, view: View, args: AccessibilityViewCommand.CommandArguments?): Boolean {
            var parent = handle.parent
            while (parent is View) {
                val behavior = (parent.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                if (behavior is BottomSheetBehavior<*>) {
                    behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED)
                        BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
                    return true
                }
                parent = parent.parent
            }
            return false
        }
    }
}
