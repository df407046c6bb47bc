package app.home.presenters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * When an animation starts, sets the target view's pivot to x 0 and the given y, so scaling or
 * rotation is anchored at the left edge. Every animationType sets the same pivot.
 */
class PivotAnimationListener(val animationType : Int, val pivotY : Float, val targetView: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when(animationType) {
            0-> {
                targetView.pivotX = 0f
                targetView.pivotY = pivotY
            } else -> {
                targetView.pivotX = 0f
                targetView.pivotY = pivotY
            }
        }
    }
}
