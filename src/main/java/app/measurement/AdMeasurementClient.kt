package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implemented calls pass W2.a_2(1) as the platform's executor and G1.e_2(continuation) as its
 * outcome receiver.
 */
abstract class AdMeasurementClient(val mMeasurementManager: MeasurementManager) {

    /**
     * Always fails with a NullPointerException once the continuation is set up.
     */
    open suspend fun deleteRegistrations(deletionRequest: Z3.a_2) {
        suspendCancellableCoroutine<Any?> {
            throw NullPointerException()
        }
    }

    /**
     * Get ad measurement api status.
     *
     * @return the status of measurement api
     */
    open suspend fun getMeasurementStatus(): Int {
        // The caller can be cancelled while it waits, but the platform request itself is not
        // withdrawn.
        return suspendCancellableCoroutine<Int> { continuation ->
            mMeasurementManager.getMeasurementApiStatus(W2.a_2(1), G1.e_2(continuation))
        }
    }

    open suspend fun registerWebSource(registrationRequest: Z3.e_2) {
        // This call is wrapped in coroutineScope, so its NullPointerException is raised within
        // that scope.
        coroutineScope {
            suspendCancellableCoroutine<Any?> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Register the data from a user interaction such as a click or view with the measurement service.
     *
     * @param attributionSource the source of the registration request.
     * @param inputEvent the input event that caused the user interaction.
     */
    open suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any?> {
            // A null inputEvent is passed straight through to the platform, which treats it as a
            // view rather than a click.
            mMeasurementManager.registerSource(attributionSource, inputEvent, W2.a_2(1), G1.e_2(it))
        }
    }

    /**
     * Registers the data from an attribution such as a conversion with the measurement service.
     *
     * @param attributionSource the source of the registration request
     */
    open suspend fun registerTrigger(attributionSource: Uri) {
        // The result value is discarded; callers only see completion or a thrown failure.
        suspendCancellableCoroutine<Any?> {
            mMeasurementManager.registerTrigger(attributionSource, W2.a_2(1), G1.e_2(it))
        }
    }

    /**
     * Always fails with a NullPointerException once the continuation is set up.
     */
    open suspend fun registerWebTrigger(trigger: Z3.f_2) {
        suspendCancellableCoroutine<Any?> {
            throw NullPointerException()
        }
    }

    /**
     * Always fails with a NullPointerException once the continuation is set up.
     */
    open suspend fun registerAppSource(attributionSource: Z3.g_2) {
        suspendCancellableCoroutine<Any?> {
            throw NullPointerException()
        }
    }
}
