/*
 * Polls device verification for the content id and resets the repository's state when it returns
 * true. Any thrown error becomes a failed Result.
 */
package app.drm

class DrmLicenseCheck(
    private val manager: AuthRepository,
    private val contentId: String
) {
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        manager.authService.pollDeviceVerification(contentId).also { if (it) manager.resetState() }
    }
}
