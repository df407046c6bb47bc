package app.model.serializers

import androidx.annotation.StringRes
import vn.norsato.seenow.tv.R

/**
 * The errors a screen shows instead of its content: a title and a default message each; [message]
 * replaces the default where the screen knows more (the version to update to, the server's words).
 */
enum class ActionItem(@StringRes val title: Int, @StringRes val description: Int) {
    NO_INTERNET(R.string.error_no_internet_title, R.string.error_no_internet_message),
    MAINTENANCE(R.string.error_maintenance_title, R.string.error_maintenance_message),
    FORCE_UPDATE_APP(R.string.error_force_update_title, R.string.error_force_update_message),
    NO_REMOTE_CONFIGURATION(R.string.error_no_config_title, R.string.error_try_again_message),
    ERROR_DATA(R.string.error_data_title, R.string.error_try_again_message),
    UNKNOWN(R.string.error_unknown_title, R.string.error_try_again_message);

    var message: String? = null
}
