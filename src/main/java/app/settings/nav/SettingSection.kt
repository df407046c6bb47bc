package app.settings.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The settings page's sections: the routes of its NavHost (serial names as app.core.ValueSupplier's serializers give them). */
@Serializable
sealed interface SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.AppVersion")
data object AppVersionSection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.GiftCode")
data object GiftCodeSection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.SubscriptionManagement")
data object SubscriptionManagementSection : SettingSection

@Serializable @SerialName("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.TransactionHistory")
data object TransactionHistorySection : SettingSection
