/*
 * Packs many unrelated one-argument callbacks into a single Function1 class. The constructor's
 * number picks a branch, and each invoke casts the untyped argument to the type that branch
 * expects, then returns that branch's result or Unit. The branches draw a gradient, read SQLite
 * rows, set up JSON and Remote Config options, and filter and map search autocomplete responses.
 * The rest forward to Ktor client helpers. An argument of the wrong type for the chosen branch
 * fails with ClassCastException at the cast. Beyond the branch number an instance holds no state,
 * so one instance can serve repeated calls.
 */
package actions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.sqlite.SQLiteStatement
import app.model.AutoCompleteItemResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.sessions.FirebaseSessionsComponent
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientJvmKt
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.cio.ConnectionFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.BodyProgressKt
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.DoubleReceivePluginKt
import io.ktor.client.plugins.HttpCallValidatorKt
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.http.URLBuilder
import io.ktor.network.sockets.SocketOptions
import kotlinx.serialization.json.JsonBuilder
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem

class DispatchLambda(val `$resId`: Int) : Function1<Any?, Any?> {

    /**
     * Builds an instance fixed to branch 6, so every invoke throws the value that l5.a_2.i builds
     * from the argument.
     */
    constructor(value: m1.e_2) : this(6)

    override fun invoke(p1: Any?): Any? {
        when (`$resId`) {
            0 -> {
                val drawScope = p1 as DrawScope
                // Dark radial shade followed by a vertical fade over the top part
                val base = Color(0xFF050506)
                val colors = listOf(
                    base.copy(alpha = 0.14f),
                    base.copy(alpha = 0.49f),
                    base.copy(alpha = 0.7f),
                )
                // On a 1920x1080 area the shade is centered at (1459.2, 572.4) with radius 960, so
                // it darkens toward the right and the edges.
                val brush = Brush.radialGradient(
                    colors = colors,
                    center = Offset(drawScope.size.width * 0.76f, drawScope.size.height * 0.53f),
                    radius = drawScope.size.width * 0.5f
                )
                drawScope.drawRect(brush)
                // The fade ends at 60% of the height (648 px at 1080). With the default clamp
                // tiling, everything below that point gets the fully opaque last color.
                val brushFull = Brush.verticalGradient(
                    colors = listOf(base.copy(alpha = 0.2f), base.copy(alpha = 0.6f), base.copy(alpha = 1.0f)),
                    startY = 0f,
                    endY = drawScope.size.height * 0.6f
                )
                drawScope.drawRect(brushFull)
                return Unit
            }
            1 -> {
                val event = p1 as b0.Z_2
                // Runs the event's optional callback a. When a is null nothing happens and no
                // error is raised.
                event.a?.invoke()
                return Unit
            }
            2 -> {
                val i = p1 as Int
                return i
            }
            3 -> {
                val stmt = p1 as SQLiteStatement
                // Advances the statement by one row only and returns whether that step produced a
                // row.
                return stmt.step()
            }
            4 -> {
                val stmt = p1 as SQLiteStatement
                // Steps until no rows remain and collects column 0 of each row. toInt keeps only
                // the low 32 bits of each Long id.
                return buildList {
                    while (stmt.step()) {
                        val id = stmt.getLong(0).toInt()
                        add(id)
                    }
                }
            }
            5 -> return FirebaseSessionsComponent.MainModule.Companion.c(p1 as R1.b_2)
            6 -> throw l5.a_2.i(p1)
            7 -> return Unit
            8 -> return g.f_2.d.invoke()
            // Returns true only when the argument is null.
            9 -> return p1 == null
            10 -> return Unit
            11 -> return Unit
            12 -> {
                val builder = p1 as JsonBuilder
                // Lets decoding skip JSON keys that the target class does not declare, instead of
                // failing on them.
                builder.ignoreUnknownKeys = true
                return Unit
            }
            13 -> {
                val settings = p1 as FirebaseRemoteConfigSettings.Builder
                // 3600 seconds limits Remote Config to at most one fetch per hour.
                settings.setMinimumFetchIntervalInSeconds(3600L)
                return Unit
            }
            14 -> {
                val response = p1 as AutoCompleteItemResponse
                // Keeps a response only if its search term sits where its type expects it. The
                // first enum constant checks the top-level searchTerm, the second checks the
                // nested content's searchTerm, and the third is always rejected.
                return when (response.type.ordinal) {
                    0 -> response.searchTerm != null
                    1 -> response.autoCompleteContent?.searchTerm != null
                    2 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            15 -> {
                val response = p1 as AutoCompleteItemResponse
                val content = response.autoCompleteContent
                return AutoCompleteItem(
                    type = response.type.name,
                    searchTerm = response.searchTerm,
                    name = content?.searchTerm?.name,
                    actualname = content?.searchTerm?.let {
                        // The first non-null title wins. With title null and alternateTitle "X",
                        // actualname is "X". If all four are null, actualname is null.
                        it.title ?: it.alternateTitle ?: it.secondaryTitle ?: it.fallbackTitle
                    },
                    tag = content?.searchTerm?.tag,
                    contentType = content?.contentType?.name
                )
            }
            // Branches 16 to 28 cast the argument and forward it to the named library helper,
            // returning whatever that helper returns.
            16 -> return HttpClient.j(p1 as HttpClient)
            17 -> return HttpClientConfig.f(p1)
            18 -> return HttpClientConfig.a(p1 as HttpClientEngineConfig)
            19 -> return HttpClientJvmKt.a(p1 as HttpClientConfig<*>)
            20 -> return HttpClientKt.b(p1 as HttpClientConfig<*>)
            21 -> return HttpClientEngineFactory.DefaultImpls.a(p1 as HttpClientEngineConfig)
            22 -> return ConnectionFactory.b(p1 as SocketOptions.TCPClientSocketOptions)
            23 -> return OkHttpConfig.c(p1 as S8.s_2)
            24 -> return OkHttpEngine.o(p1 as S8.t_2)
            25 -> return BodyProgressKt.a(p1 as ClientPluginBuilder<*>)
            26 -> return DefaultRequest.DefaultRequestBuilder.a(p1 as URLBuilder)
            27 -> return DoubleReceivePluginKt.a(p1 as ClientPluginBuilder<*>)
            28 -> return HttpCallValidatorKt.a(p1 as ClientPluginBuilder<*>)
            else -> return HttpClientPlugin.DefaultImpls.a(p1)
        }
    }
}
