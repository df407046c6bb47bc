package app.cast

import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONException
import org.json.JSONObject

class LaunchRequestValidator: CastReceiverOptions.LaunchRequestChecker {

    override fun checkLaunchRequestSupported(request: CastLaunchRequest): Task<Boolean> {
        // Missing credentials, credentials that are not JSON, or a missing or blank deviceName,
        // reject the launch.
        return Tasks.forResult(
            try {
                !request.credentialsData?.credentials?.let { JSONObject(it) }?.optString("deviceName").isNullOrBlank()
            } catch (e: JSONException) {
                false
            }
        )
    }

}
