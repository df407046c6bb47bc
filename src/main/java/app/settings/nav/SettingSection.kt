/*
 * Declares the settings screen's sections as a sealed interface of serializable data objects,
 * which the settings NavHost uses as type-safe routes. Each object has an explicit serial name, so
 * its route string stays fixed when the Kotlin object is renamed, and changes only when that
 * serial name changes.
 */
package app.settings.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The settings page's sections: the routes of its NavHost (serial names as app.core.ValueSupplier's serializers give them). */
@Serializable
sealed interface SettingSection

/**
 * AppVersionSection is the NavHost's start destination, so its page shows before any menu entry
 * takes the focus.
 */
@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.AppVersion")
data object AppVersionSection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.GiftCode")
data object GiftCodeSection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.SubscriptionManagement")
data object SubscriptionManagementSection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.TransactionHistory")
data object TransactionHistorySection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeleteSearchHistory")
data object DeleteSearchHistorySection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeleteWatchingHistory")
data object DeleteWatchingHistorySection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeviceManagement")
data object DeviceManagementSection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Policy")
data object PolicySection : SettingSection

/**
 * The menu lists this section, the terms page, before PolicySection; the order of declarations
 * here does not set the menu order.
 */
@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Regularization")
data object RegularizationSection : SettingSection
