package appinfo

import android.content.pm.PackageInfo

/** The app's version (its version name without any "-suffix") and its last update time (ms), as the profile page shows them. */
data class AppInfo(val version: String, val lastUpdate: Long)

/** Version name without any "-suffix". */
fun PackageInfo.getBaseVersionName(): String = versionName?.split("-")?.getOrNull(0) ?: ""
