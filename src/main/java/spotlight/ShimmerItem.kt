package spotlight

import androidx.leanback.widget.Row

/** A placeholder row of the home screen while its blocks load, drawn as a shimmer. */
class ShimmerItem : Row()
