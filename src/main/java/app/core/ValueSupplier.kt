/*
 * Returns, on each call, the value selected by the index fixed at construction: enum, dictionary,
 * singleton and sealed-type serializers, a setup options object, an intro login fragment, a solid
 * brush, packed values, or plain constants. The class holds no state besides the index, so each
 * call runs its case's code again. Indices 0 to 28 each have an explicit case. Any other index,
 * negatives included, falls to the last branch. That branch lists the platform's two-letter
 * language codes and looks up each one's three-letter form. It skips codes whose lookup throws or
 * yields an empty string, keeps the listing order in a linked map, and lets the later code win
 * when two share a three-letter form.
 */
package app.core

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.cast.CastAction
import app.content.AuthorizationChallengeAction
import app.graphics.ColorValues
import app.graphics.SolidBrush
import app.json.hierarchy.SealedTypeSerializer
import app.json.strategy.DictionarySerializer
import app.json.strategy.EnumSerializers
import app.json.strategy.SingletonSerializer
import app.json.strategy.TextSerializer
import app.locals.LocalProviders
import app.response.ErrorCode
import app.settings.nav.AppVersionSection
import app.settings.nav.DeleteSearchHistorySection
import app.settings.nav.DeleteWatchingHistorySection
import app.settings.nav.DeviceManagementSection
import app.settings.nav.FeedbackSection
import app.settings.nav.GiftCodeSection
import app.settings.nav.PolicySection
import app.settings.nav.RegularizationSection
import app.settings.nav.SessionSectionGroup
import app.settings.nav.SettingSection
import app.settings.nav.SubscriptionManagementSection
import app.settings.nav.TransactionHistorySection
import app.setup.DefaultStrategy
import app.setup.SetupOptions
import app.tracking.DeviceType
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType
import app.units.PackedValue
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import java.util.Locale

// Creates one of several values, chosen by [index].
class ValueSupplier(val index: Int) : () -> Any? {
    /**
     * The return type is Any?, so the caller must cast to the type its index yields; a mismatched
     * index shows up only as a failed cast.
     */
    override fun invoke(): Any? = when (index) {
        0 -> {
            val threshold = gestureThreshold
            true
        }
        // Cases 1, 3, 4, 5 and 13 each give a fixed serial name plus values(), whose order follows
        // the enum's declaration order.
        1 -> EnumSerializers.forEnum("vn.norsato.seenow.tv.cast.CastAction", CastAction.values())
        // Seven wire names and seven null annotation slots are passed by position next to the
        // constants. Adding or reordering constants means editing both arrays in the same order.
        2 -> EnumSerializers.forAnnotatedEnum(
            "com.obvibex.io.dorleza.model.constant.AuthorizationChallengeAction",
            AuthorizationChallengeAction.values(),
            arrayOf(
                "sign_on", "update_phone_number", "recover_passcode", "sign_on_with_google",
                "sign_on_with_facebook", "sign_on_with_apple", "delete_account",
            ),
            arrayOfNulls<Array<Annotation>>(7),
        )
        3 -> EnumSerializers.forEnum("io.obvibex.tracking.model.constant.TrackingContentType", TrackingContentType.values())
        4 -> EnumSerializers.forEnum("io.obvibex.tracking.model.constant.TrackingEventType", TrackingEventType.values())
        5 -> EnumSerializers.forEnum("io.obvibex.tracking.model.constant.DeviceType", DeviceType.values())
        // Cases 6 and 7 build identical dictionary serializers with text keys and text values;
        // each call yields a separate instance.
        6 -> DictionarySerializer(TextSerializer, TextSerializer, 1)
        7 -> DictionarySerializer(TextSerializer, TextSerializer, 1)
        8 -> {
            // A new options object is built on each call, enabled and given a default strategy
            // before it is returned.
            val options = SetupOptions()
            options.isEnabled = true
            options.strategy = DefaultStrategy()
            options
        }
        // Cases 9 and 11 return plain constants, false and Unit, rather than building anything.
        9 -> false
        // This follows the pattern of case 2, with 32 names and 32 null annotation slots. A new
        // error constant needs its name at the matching position and the null array grown by one.
        10 -> EnumSerializers.forAnnotatedEnum(
            "com.obvibex.io.dorleza.response.ErrorCode",
            ErrorCode.values(),
            arrayOf(
                "otp_required", "otp_channel_required", "passcode_required",
                "phone_number_required", "phone_is_used", "email_is_already_in_use", "otp_failed",
                "otp_limitation_exceeded", "invalid_passcode", "invalid_credentials", "internal_server_error",
                "invalid_provider", "missing_id_token", "missing_access_token",
                "cannot_create_onboarding_profile", "cannot_get_genres", "cannot_upsert_device",
                "restoration_approval_required", "passcode_retry_exceeded", "attestation_verification_failed",
                "subscription_plan_not_enabled", "user_already_subscribed_to_plan",
                "user_already_subscribed_to_plan_group", "session_not_found", "code_not_found",
                "code_usage_limit_exceeded", "has_active_subscription", "code_already_redeemed",
                "code_not_started", "code_expired", "plan_already_redeemed", "subscription_auto_renewal",
            ),
            arrayOfNulls<Array<Annotation>>(32),
        )
        11 -> Unit
        12 -> {
            val screen = LoginActivity.defaultScreen
            val bundle = Bundle()
            // The fragment gets an empty bundle as its arguments, so its argument bundle is set
            // but holds no keys.
            val fragment: Fragment = IntroLoginFragment()
            fragment.arguments = bundle
            fragment
        }
        13 -> EnumSerializers.forEnum(
            "vn.norsato.seenow.tv.presentation_compose.screens.settings.SessionSectionGroup",
            SessionSectionGroup.values(),
        )
        // Builds a sealed-type serializer for the settings sections from two arrays that line up
        // by index: the ten subclasses and their ten serializers, in the same order.
        14 -> {
            val baseClass = SettingSection::class
            val subclasses = arrayOf(
                AppVersionSection::class,
                DeleteSearchHistorySection::class,
                DeleteWatchingHistorySection::class,
                DeviceManagementSection::class,
                FeedbackSection::class,
                GiftCodeSection::class,
                PolicySection::class,
                RegularizationSection::class,
                SubscriptionManagementSection::class,
                TransactionHistorySection::class,
            )
            // Each section is an object, so its serializer wraps that single instance with no
            // annotations. Cases 15 to 24 rebuild these ten, in the same order, as standalone
            // results.
            val subclassSerializers = arrayOf(
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.AppVersion",
                    AppVersionSection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeleteSearchHistory",
                    DeleteSearchHistorySection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeleteWatchingHistory",
                    DeleteWatchingHistorySection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeviceManagement",
                    DeviceManagementSection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Feedback",
                    FeedbackSection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.GiftCode",
                    GiftCodeSection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Policy",
                    PolicySection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Regularization",
                    RegularizationSection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.SubscriptionManagement",
                    SubscriptionManagementSection, emptyArray<Annotation>()),
                SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.TransactionHistory",
                    TransactionHistorySection, emptyArray<Annotation>()),
            )
            val classAnnotations = emptyArray<Annotation>()
            // Adding a section means entries at the same position in both arrays; cases 15 to 24
            // are separate and do not change with them.
            val serializer = SealedTypeSerializer(
                "vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection",
                baseClass,
                subclasses,
                subclassSerializers,
            )
            classAnnotations.asList()
            serializer
        }
        // Returns the same kind of serializer as the first array entry in case 14, built as a
        // separate object.
        15 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.AppVersion",
            AppVersionSection, emptyArray<Annotation>())
        16 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeleteSearchHistory",
            DeleteSearchHistorySection, emptyArray<Annotation>())
        17 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeleteWatchingHistory",
            DeleteWatchingHistorySection, emptyArray<Annotation>())
        18 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.DeviceManagement",
            DeviceManagementSection, emptyArray<Annotation>())
        19 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Feedback",
            FeedbackSection, emptyArray<Annotation>())
        20 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.GiftCode",
            GiftCodeSection, emptyArray<Annotation>())
        21 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Policy",
            PolicySection, emptyArray<Annotation>())
        22 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.Regularization",
            RegularizationSection, emptyArray<Annotation>())
        23 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.SubscriptionManagement",
            SubscriptionManagementSection, emptyArray<Annotation>())
        24 -> SingletonSerializer("vn.norsato.seenow.tv.presentation_compose.screens.settings.SettingSection.TransactionHistory",
            TransactionHistorySection, emptyArray<Annotation>())
        25 -> {
            // The fixed integer is packed into a color value, and the brush is built from it; each
            // call makes a new brush.
            val color = ColorValues.pack(1308617531)
            SolidBrush(color)
        }
        26 -> {
            val provider = LocalProviders.current
            null
        }
        // Cases 27 and 28 both return a packed value built from the same argument.
        27 -> PackedValue(0L)
        28 -> PackedValue(0L)
        // Maps each three-letter language code to its two-letter code.
        else -> java.util.Locale.getISOLanguages()
            .mapNotNull { isoLang ->
                runCatching { Locale(isoLang).isO3Language to isoLang }.getOrNull()?.takeIf { it.first.isNotEmpty() }
            }.toMap(LinkedHashMap())
    }
}
