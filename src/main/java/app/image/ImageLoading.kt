package app.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load
import coil.request.ImageRequest

/**
 * Loads [url] into this view, showing [placeholder] while it loads and [error] when it fails;
 * [onLoaded] runs once the image is shown, [options] adds to the request (transformations, size).
 */
fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes error: Int? = null,
    onLoaded: (() -> Unit)? = null,
    options: ((ImageRequest.Builder) -> Unit)? = null,
) {
    load(url) {
        placeholder?.let { placeholder(it) }
        error?.let { error(it) }
        if (onLoaded != null) listener(onSuccess = { _, _ -> onLoaded() })
        options?.invoke(this)
    }
}
