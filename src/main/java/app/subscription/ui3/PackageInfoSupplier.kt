/*
 * Returns, by variant, either this app's PackageInfo (variant 0, flags 1) or the device info built
 * from the view model's preferences.
 */
package app.subscription.ui3

class PackageInfoSupplier(val viewModel: ProfileViewModel, val variant: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val context = viewModel.router.context
                return context.packageManager.getPackageInfo(context.packageName, 1)
            }
            else -> return viewModel.preferences.createDeviceInfo()
        }
    }
}
