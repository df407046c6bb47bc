package app.util2

import serializers.Pagination

/** True when the page holds at least one item. */
fun Pagination<*>.hasItems(): Boolean = data.isNotEmpty()
