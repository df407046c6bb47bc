package app.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load
import coil.request.ImageRequest

/**
 * Loads [url] into this view, showing [placeholder] while it loads and [error] when it fails;
 * [onError] runs when it fails, [options] adds to the request (transformations, size).
 */
fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes error: Int? = null,
    onError: (() -> Any)? = null,
    options: ((ImageRequest.Builder) -> Unit)? = null,
) {
    load(url) {
        placeholder?.let { placeholder(it) }
        error?.let { error(it) }
        if (onError != null) listener(onError = { _, _ -> onError() })
        options?.invoke(this)
    }
}
