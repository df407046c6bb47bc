package app.model

import app.home.presenters.DefaultPresenterSelector
import app.subscription.BenefitSerializer
import app.subscription.PaymentMethodSerializer
import app.subscription.SubscriptionPlanSerializer
import app.subscription.SubscriptionPlanType
import app.subscription.TierSerializer
import app.video.EventVideoSerializer
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider

/** Shared factory for lazily created values; the id selects which value [invoke] returns. */
public class ServiceFactory(
    @JvmField public val `$id`: Int
) : Function0<Any?> {
    /**
     * invoke takes no arguments and picks its result from the id alone, so one class covers many
     * zero-argument lambdas; ids 0 to 28 each have a branch, and any other id, negatives included,
     * falls to else and returns true.
     */
    override fun invoke(): Any? =
        when (`$id`) {
            0 -> M8.A_2(
                "com.obvibex.io.dorleza.v2.model.SubscriptionCreationShopeePayTransactionRequest",
                SubscriptionCreationShopeePayTransactionRequest,
                emptyArray<Annotation>()
            )
            1 -> N8.E_2.b
            2 -> N8.x_2.b
            3 -> N8.u_2.b
            4 -> N8.B.b
            5 -> N8.h_2.b
            // Ids 6 and 21 both construct a new DefaultPresenterSelector on every call, so no
            // instance is shared between calls or ids.
            6 -> DefaultPresenterSelector()
            7 -> R4.a_2.a
            8 -> R4.m_2.a
            // Ids 9 and 23 return null, so callers must handle null from invoke.
            9 -> null
            10 -> androidx.lifecycle.g0_2()
            // The last expression of a when block is its value, so id 11 returns whatever c()
            // gives after the S3.b_2 class is registered with its initializer.
            11 -> {
                val builder = c4.D_2(1)
                val initializer = P3.v_2(8)
                builder.a(S3.b_2::class, initializer)
                builder.c()
            }
            12 -> I7.A_2.a
            13 -> androidx.compose.runtime.d_2.i(null)
            14 -> {
                val builder = U4.a_2()
                // Field a must be set before a() runs so the build sees it.
                builder.a = i9.p_2.d.e("coil3_disk_cache")
                builder.a()
            }
            // Ids 17 and 26 pass the same argument to M8.d_2, but each call runs it again.
            15 -> M8.d_2(TierSerializer, 0)
            16 -> M8.d_2(PaymentMethodSerializer, 0)
            17 -> M8.d_2(M8.q0_2.a, 0)
            18 -> M8.d_2(SubscriptionPlanSerializer, 0)
            19 -> M8.c0_2.f(
                "vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlanType",
                SubscriptionPlanType.values()
            )
            20 -> M8.d_2(BenefitSerializer, 0)
            21 -> DefaultPresenterSelector()
            22 -> t8.d_2.d
            23 -> null
            24 -> W.u0_2.b
            25 -> M8.d_2(EventVideoSerializer, 0)
            26 -> M8.d_2(M8.q0_2.a, 0)
            27 -> I8.e_2(DrmProvider::class, emptyArray<Annotation>())
            // Y.d_2 gets 48 arguments in the order written; a0.b_2.z is both first and twentieth.
            28 -> Y.d_2(
                a0.b_2.z, a0.b_2.j, a0.b_2.A, a0.b_2.k, a0.b_2.e, a0.b_2.E, a0.b_2.n, a0.b_2.F,
                a0.b_2.o, a0.b_2.R, a0.b_2.t, a0.b_2.S, a0.b_2.u, a0.b_2.a, a0.b_2.g, a0.b_2.I,
                a0.b_2.r, a0.b_2.Q, a0.b_2.s, a0.b_2.z, a0.b_2.f, a0.b_2.d, a0.b_2.b, a0.b_2.h,
                a0.b_2.c, a0.b_2.i, a0.b_2.x, a0.b_2.y, a0.b_2.D, a0.b_2.J, a0.b_2.P, a0.b_2.K,
                a0.b_2.L, a0.b_2.M, a0.b_2.N, a0.b_2.O, a0.b_2.B, a0.b_2.C, a0.b_2.l, a0.b_2.m,
                a0.b_2.G, a0.b_2.H, a0.b_2.p, a0.b_2.q, a0.b_2.T, a0.b_2.U, a0.b_2.v, a0.b_2.w
            )
            else -> true
        }
}
