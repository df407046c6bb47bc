/*
 * Reads app-wide settings from the AppConfig held by ConfigHolderProvider. Each call casts the
 * holder's value afresh, so a value of another type throws ClassCastException.
 */
package com.draribex.plugin.adapters.base

import config.AppConfig
import config.ConfigHolderProvider
import model.Platform
import model.StreamingType

fun isNetworkConnected(): Boolean {
    val networkHolder = (ConfigHolderProvider.instance.value as AppConfig).networkHolder
    // With no network holder, the device counts as connected.
    var isDisconnected = false
    if (networkHolder != null) {
        val networkHelper = networkHolder.value
        if (!networkHelper.isConnected()) {
            isDisconnected = true
        }
    }
    return !isDisconnected
}

fun getApplicationScope() = (ConfigHolderProvider.instance.value as AppConfig).scope

fun getFeatureFlags() = (ConfigHolderProvider.instance.value as AppConfig).featureFlags

fun getPlatformInfo() = (ConfigHolderProvider.instance.value as AppConfig).platformInfo

fun getPlatform(): Platform {
    // Matching is by enum position, so reordering the Platform constants changes this mapping and
    // getStreamingType's.
    return when (getPlatformInfo().platform.ordinal) {
        8 -> Platform.IOS_MOBILE
        9 -> Platform.ANDROID_MOBILE
        else -> getPlatformInfo().platform
    }
}

fun getLocalConfig() = (ConfigHolderProvider.instance.value as AppConfig).localConfig

fun getStreamingType(): StreamingType = when (getPlatform().ordinal) {
    1, 5 -> StreamingType.HLS
    10 -> StreamingType.UNKNOWN
    else -> StreamingType.DASH
}
