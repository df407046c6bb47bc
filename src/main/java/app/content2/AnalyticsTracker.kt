/*
 * Holds a FirebaseAnalytics instance as a public property and adds no behaviour of its own.
 */
package app.content2

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(
    val analytics: FirebaseAnalytics
)
