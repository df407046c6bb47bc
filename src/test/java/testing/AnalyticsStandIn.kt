package testing

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for Firebase Analytics' collection (Google's servers; under Robolectric the real client
 * collects nothing): a Robolectric shadow of FirebaseAnalytics.logEvent that keeps each event the app
 * logs ([events]) and prints it, "[analytics stand-in] <name> {params}". A test class (or the start
 * command's launcher) takes it with
 * `@Config(shadows = [AnalyticsStandIn::class], instrumentedPackages = ["com.google.firebase.analytics"])`.
 */
@Implements(FirebaseAnalytics::class)
class AnalyticsStandIn {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.associateWith { params.getString(it) }.orEmpty()
        events += name to values
        println("[analytics stand-in] $name $values")
    }

    companion object {
        /** The events logged, oldest first, with their parameters. */
        @JvmField
        val events = CopyOnWriteArrayList<Pair<String, Map<String, String?>>>()
    }
}
