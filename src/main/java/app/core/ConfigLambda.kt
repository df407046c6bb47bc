/*
 * Turns one generic one-argument call into one of about thirty small configuration, query or
 * mapping actions, chosen by the integer given at construction. Callers pass a single untyped
 * input, which each branch casts to the type it expects, so a mismatched input throws
 * ClassCastException before any work is done. Several branches configure builders in place and
 * return Unit, others return a value. The database branches prepare a statement on the given
 * connection and always close it in a finally block, so nothing stays open if stepping or reading
 * a row throws.
 */
package app.core

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.menu.LocalMenuEntity
import app.model.DurationSerializable
import app.model.MainSubscriptionPlanResponse
import app.model.OnDrmProviderResponse
import app.model.DrmTodayProviderResponse
import app.model.PlanTypeSerializable
import app.model.PartnerSubscriptionPlanResponse
import app.model.AddOnSubscriptionPlanResponse
import app.model.RichTextBlockResponse
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.websocket.WebSockets
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.domain.model_v2.player.DrmTodayProvider
import vn.norsato.seenow.tv.domain.model_v2.player.OnDrmProvider

/**
 * Shared body for several small lambdas; [kind] selects which one runs.
 */
class ConfigLambda(
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Branches are matched by kind alone; any kind without its own branch, including negative
     * values, falls through to the final else branch.
     */
    public override operator fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val node = input as b0.f0_2
                // Devices that lack the standard Android leanback (TV interface) feature count as
                // touch devices and get DefaultLayout.current; devices that report it get
                // LeanbackLayout.current.
                val isTouchDevice = !((b0.r_2.u(node, LocalContext) as Context).packageManager.hasSystemFeature("android.software.leanback"))
                if (isTouchDevice) {
                    DefaultLayout.current
                } else {
                    LeanbackLayout.current
                }
            } 1 -> {
                // The cast only checks the input type; the branch returns true whatever the input
                // holds.
                input as J0.D_2
                true
            } 2 -> {
                // Six flags are set on the builder first, then OnDrmProvider and DrmTodayProvider
                // are registered as subclasses of DrmProvider with their generated serializers.
                val json = input as N8.i_2
                json.c = true
                json.j = false
                json.n = true
                json.e = true
                json.d = true
                json.g = true
                val module = B3.i_2(5)
                module.s(DrmProvider::class, OnDrmProvider::class, OnDrmProvider.serializer())
                module.s(DrmProvider::class, DrmTodayProvider::class, DrmTodayProvider.serializer())
                run {
                    // The module's five collections are read only after both registrations and are
                    // handed together to R8.d_2, whose result becomes json.q.
                    val contextual = module.g
                    val providers = module.i
                    val polymorphic = module.c
                    val polymorphicDefault = module.d
                    val inputPolymorphic = module.f
                    json.q = R8.d_2(contextual, providers, polymorphic, polymorphicDefault, inputPolymorphic, false)
                }
                Unit
            } 3 -> {
                val block = input as RichTextBlockResponse
                block.html
            } 4 -> {
                // Kinds 4, 5 and 6 do nothing beyond the type check and return Unit.
                input as Boolean
                Unit
            } 5 -> {
                input as R9.a_2
                Unit
            } 6 -> {
                input as R9.a_2
                Unit
            } 7 -> {
                val config = input as LoggingConfig
                val logger = Logger.DEFAULT
                config.logger = logger
                // HEADERS makes the Ktor logger record request and response lines with their
                // headers but not bodies; kinds 7, 8 and 10 apply the same setup.
                config.level = LogLevel.HEADERS
                Unit
            } 8 -> {
                val config = input as LoggingConfig
                val logger = Logger.DEFAULT
                config.logger = logger
                config.level = LogLevel.HEADERS
                Unit
            } 9 -> {
                val config = input as WebSockets.Config
                // 30000 ms means the socket sends a ping every 30 seconds.
                config.pingIntervalMillis = 30000L
                Unit
            } 10 -> {
                val config = input as LoggingConfig
                val logger = Logger.DEFAULT
                config.logger = logger
                config.level = LogLevel.HEADERS
                Unit
            } 11 -> {
                val config = input as HttpTimeoutConfig
                // Caps each whole request at 30 seconds.
                config.requestTimeoutMillis = 30000L
                Unit
            } 12 -> {
                val `_connection` = input as m4.a_2
                val sql = "delete from block_tracking"
                // The statement is executed by a single k0() call, after which the branch returns
                // whatever b_2.y reports for the same connection.
                val `_stmt` = `_connection`.m0(sql)
                try {
                    `_stmt`.k0()
                    val count = com.draribex.plugin.adapters.base.b_2.y(`_connection`)
                    count
                } finally {
                    `_stmt`.close()
                }
            } 13 -> {
                val `_connection` = input as m4.a_2
                val sql = "delete from content_tracking"
                val `_stmt` = `_connection`.m0(sql)
                try {
                    `_stmt`.k0()
                    val count = com.draribex.plugin.adapters.base.b_2.y(`_connection`)
                    count
                } finally {
                    `_stmt`.close()
                }
            } 14 -> {
                val `_connection` = input as m4.a_2
                // Same pattern as kinds 12 and 13, but it clears every menu row and returns Unit
                // instead of a value.
                val sql = "DELETE FROM localmenuentity"
                val `_stmt` = `_connection`.m0(sql)
                try {
                    `_stmt`.k0()
                } finally {
                    `_stmt`.close()
                }
                Unit
            } 15 -> {
                val `_connection` = input as m4.a_2
                val sql = "SELECT * FROM localmenuentity"
                val `_stmt` = `_connection`.m0(sql)
                try {
                    // Column indexes are looked up once by name before the loop, so the loop body
                    // only reads by index.
                    val _columnIndexOfMenuID = com.draribex.plugin.core.c_2.z(`_stmt`, "menuID")
                    val _columnIndexOfTitle = com.draribex.plugin.core.c_2.z(`_stmt`, "title")
                    val _columnIndexOfIcon = com.draribex.plugin.core.c_2.z(`_stmt`, "icon")
                    val _columnIndexOfPageName = com.draribex.plugin.core.c_2.z(`_stmt`, "pageName")
                    val _result = ArrayList<LocalMenuEntity>()
                    // Each pass on which k0() returns true adds one LocalMenuEntity built from the
                    // four columns in constructor order; an empty table yields an empty list.
                    while (`_stmt`.k0()) {
                        val _tmpMenuID = `_stmt`.a0(_columnIndexOfMenuID)
                        val _tmpTitle = `_stmt`.a0(_columnIndexOfTitle)
                        val _tmpIcon = `_stmt`.a0(_columnIndexOfIcon)
                        val _tmpPageName = `_stmt`.a0(_columnIndexOfPageName)
                        _result.add(LocalMenuEntity(_tmpMenuID, _tmpTitle, _tmpIcon, _tmpPageName))
                    }
                    _result
                } finally {
                    `_stmt`.close()
                }
            } 16 -> {
                val request = input as e5.e_2
                // Sets the request's s property to INEXACT in place.
                request.s = f5.d_2.INEXACT
                Unit
            } 17 -> {
                val properties = input as u0.q
                // Kinds 17 and 18 both call d(false) on the properties.
                properties.d(false)
                Unit
            } 18 -> {
                val properties = input as u0.q
                properties.d(false)
                Unit
            } 19 -> {
                val block = input as RichTextBlockResponse
                block.html
            } 20 -> {
                val values = input as List<*>
                // Needs at least two elements, both Numbers, or it throws; toInt truncates, so 2.9
                // becomes 2.
                G.B((values[0] as Number).toInt(), (values[1] as Number).toInt())
            } 21 -> {
                val request = input as e5.e_2
                e5.j_2.a(request)
                Unit
            } 22 -> {
                val entry = input as I7.j_2
                // Maps the entry's Boolean d to 500 when true and 0 when false.
                if (entry.d as Boolean) 500L else 0L
            } 23 -> {
                val values = input as List<*>
                // Same unpacking as kind 20, passed to H.x_2 instead.
                H.x_2((values[0] as Number).toInt(), (values[1] as Number).toInt())
            } 24 -> {
                input as Int
                // The read of H.z_2.a is discarded; the branch returns J7.v_2.c, while kind 25
                // returns -1.
                H.z_2.a
                J7.v_2.c
            } 25 -> {
                input as Int
                H.z_2.a
                -1
            } 26 -> {
                val json = input as N8.i_2
                json.c = true
                json.j = true
                json.n = true
                json.e = true
                json.d = true
                json.g = true
                // Matches kind 2 except that j is true, a, b and h are also set, and h holds
                // "classType".
                json.a = true
                json.b = false
                json.h = "classType"
                val module = B3.i_2(5)
                // Three response types are registered under DurationSerializable and two under
                // PlanTypeSerializable, all before the module's collections are read at 209 to
                // 213.
                module.s(DurationSerializable::class, MainSubscriptionPlanResponse::class, MainSubscriptionPlanResponse.serializer())
                module.s(DurationSerializable::class, AddOnSubscriptionPlanResponse::class, AddOnSubscriptionPlanResponse.serializer())
                module.s(DurationSerializable::class, PartnerSubscriptionPlanResponse::class, PartnerSubscriptionPlanResponse.serializer())
                module.s(PlanTypeSerializable::class, OnDrmProviderResponse::class, OnDrmProviderResponse.serializer())
                module.s(PlanTypeSerializable::class, DrmTodayProviderResponse::class, DrmTodayProviderResponse.serializer())
                run {
                    val contextual = module.g
                    val providers = module.i
                    val polymorphic = module.c
                    val polymorphicDefault = module.d
                    val inputPolymorphic = module.f
                    json.q = R8.d_2(contextual, providers, polymorphic, polymorphicDefault, inputPolymorphic, false)
                }
                Unit
            } 27 -> {
                val type = input as e8.d_2
                // A non-null result from a9.d_2.t0 is returned directly.
                val serializer = a9.d_2.t0(type)
                // Falls back to a polymorphic serializer when the type qualifies for one
                serializer ?: if (M8.c0_2.i(type)) I8.e_2(type) else null
            } 28 -> {
                val type = input as e8.d_2
                // Uses the same two-step lookup as kind 27, but wraps any found serializer with
                // r9.i_2.A; when neither step finds one, the result stays null.
                var serializer: I8.b_2? = a9.d_2.t0(type)
                if (serializer == null) {
                    serializer = if (M8.c0_2.i(type)) I8.e_2(type) else null
                }
                if (serializer != null) r9.i_2.A(serializer) else null
            } else -> {
                input as v.r_2
                // Returns v.i_2.c applied to J_2.a and J_2.b, each called with null and 3.
                v.i_2.c(ui.transition.J_2.a(null, 3), ui.transition.J_2.b(null, 3))
            }
        }
    }
}
