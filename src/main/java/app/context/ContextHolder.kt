/*
 * Wraps an Android Context so it can be passed around as a public property.
 */
package app.context

import android.content.Context

public class ContextHolder(public val context: Context)
