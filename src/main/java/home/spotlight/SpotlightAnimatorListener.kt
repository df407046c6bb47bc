/*
 * Frame callback for the trailer collapse animation: each update writes the animator's current
 * value straight onto one view of the holder, and no state is kept between frames.
 */
package home.spotlight

import android.animation.ValueAnimator

/**
 * Animation steps of a spotlight row selected by [index]: 0 scales the poster,
 * 1 sets the description height, anything else sets the description alpha.
 */
class SpotlightAnimatorListener(
    val holder: SpotlightViewHolder,
    val index: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val spotlightViewHolder = holder
        val animatedValue = animation.getAnimatedValue()
        when (index) {
            0 -> {
                val floatValue = animatedValue as Float
                val imageView = spotlightViewHolder.binding.posterImage
                imageView.setScaleX(floatValue)
                imageView.setScaleY(floatValue)
                // With the pivot at the left edge and bottom, the poster shrinks toward its
                // bottom-left corner; at 0.75 only the top and right edges move in.
                imageView.setPivotX(0.0f)
                imageView.setPivotY(imageView.getHeight().toFloat())
            }
            1 -> {
                // This cast holds only for the Int animator built for index 1; the other indexes
                // expect Float values.
                val intValue = animatedValue as Int
                val tvDescription = spotlightViewHolder.binding.tvDescription
                val layoutParams = tvDescription.getLayoutParams()
                layoutParams.height = intValue
                tvDescription.setLayoutParams(layoutParams)
            }
            else -> {
                val floatValue = animatedValue as Float
                spotlightViewHolder.binding.tvDescription.setAlpha(floatValue)
            }
        }
    }
}
