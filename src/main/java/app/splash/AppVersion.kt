package app.splash

import android.content.pm.PackageInfo

/** Reads and compares app versions ("major.minor.patch"). */
object AppVersion {
    /** The installed version without its build suffix: "2.3.1-prod" is "2.3.1". */
    fun getAppVersionName(info: PackageInfo): String = info.versionName?.split("-")?.getOrNull(0) ?: ""

    /**
     * A number that orders versions: each of the first three parts counts up to 999, missing or
     * non-numeric parts count as 0.
     */
    fun versionCode(version: String): Long =
        version.split(".").take(3).plus(listOf("0", "0", "0")).take(3)
            .fold(0L) { code, part -> code * 1000 + (part.filter(Char::isDigit).take(3).toLongOrNull() ?: 0L) }
}
