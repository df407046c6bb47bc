package app.image

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

/** Request option of [loadImage]: rounds the image's corners by [radius] pixels. */
class CornerRadiusTransform(private val radius: Int) : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.transformations(RoundedCornersTransformation(radius.toFloat()))
    }
}
