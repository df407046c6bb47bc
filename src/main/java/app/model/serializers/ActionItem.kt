package app.model.serializers

import androidx.annotation.StringRes
import vn.norsato.seenow.tv.R

/**
 * The errors a screen shows instead of its content: a title and a default message each; [message]
 * replaces the default where the screen knows more (the version to update to, the server's words).
 */
enum class ActionItem(@StringRes val title: Int, @StringRes val description: Int, @StringRes val action: Int = R.string.error_retry) {
    NO_INTERNET(R.string.error_no_internet_title, R.string.error_no_internet_message),
    MAINTENANCE(R.string.error_maintenance_title, R.string.error_maintenance_message),
    FORCE_UPDATE_APP(R.string.error_force_update_title, R.string.error_force_update_message),
    NO_REMOTE_CONFIGURATION(R.string.error_no_config_title, R.string.error_try_again_message),
    ERROR_DATA(R.string.error_data_title, R.string.error_try_again_message),
    UNKNOWN(R.string.error_unknown_title, R.string.error_try_again_message),

    /** The offers home shows in a row of their own (signed out, signed in): their button runs the row's action. */
    SIGN_IN_OFFER(R.string.home_offer_sign_in_title, R.string.home_offer_sign_in_message, R.string.home_offer_sign_in_action),
    SUBSCRIPTION_OFFER(R.string.home_offer_subscription_title, R.string.home_offer_subscription_message, R.string.home_offer_subscription_action);

    val isOffer: Boolean get() = this == SIGN_IN_OFFER || this == SUBSCRIPTION_OFFER

    var message: String? = null
}
