/*
 * Holds one public string constant, the on_app_data_missing_user_id error key.
 */
package io.obvibex.tracking.internal;

public final class TrackingKt {
   public static final String ON_APP_DATA_MISSING_USER_ID_ERROR = "on_app_data_missing_user_id";
}
