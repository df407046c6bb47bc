/*
 * Checked exception type that declares no fields, messages or methods.
 */
package drm.today;

public final class DrmTodayFailure extends Exception {
}
