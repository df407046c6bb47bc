package app.di;

import com.google.common.collect.ImmutableMap;

/**
 * Holds the application and service components and builds a fixed map of feature flags.
 */
public final class FeatureFlagComponent extends ComponentBase {

    public final FeatureFlagComponent self;
    public final ApplicationComponentImpl applicationComponent;
    public final ViewModelComponentImpl serviceComponent;

    public FeatureFlagComponent(ApplicationComponentImpl applicationComponent, ViewModelComponentImpl serviceComponent) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        this.serviceComponent = serviceComponent;
    }

    public final c7.b_2 buildFeatureFlags() {
        // Sized for the 32 entries below. More entries still fit, because the builder just grows.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(32);
        Boolean enabled = Boolean.TRUE;
        // Every key maps to TRUE. A repeated key makes build() throw IllegalArgumentException, so
        // keys must stay unique.
        ImmutableMap featureMap = builder.put("rb.c", enabled)
                .put("hb.k", enabled)
                .put("Oa.m", enabled)
                .put("Lb.q", enabled)
                .put("Mb.p", enabled)
                .put("Gb.t", enabled)
                .put("Nb.m", enabled)
                .put("Ka.n", enabled)
                .put("Ma.i", enabled)
                .put("Na.n", enabled)
                .put("Ja.k", enabled)
                .put("Ia.b", enabled)
                .put("Oa.Y", enabled)
                .put("La.g", enabled)
                .put("qb.a0", enabled)
                .put("xb.a0", enabled)
                .put("sb.D", enabled)
                .put("Rb.n", enabled)
                .put("cc.A", enabled)
                .put("cc.D", enabled)
                .put("Bb.I", enabled)
                .put("ec.X", enabled)
                .put("hc.J", enabled)
                .put("hc.K", enabled)
                .put("Jb.G", enabled)
                .put("Ya.y", enabled)
                .put("Zb.V", enabled)
                .put("Va.I", enabled)
                .put("Tb.I", enabled)
                .put("bc.v", enabled)
                .put("Vb.x", enabled)
                .put("mc.d", enabled)
                .build();
        // A new map and a new c7.b_2 are built on every call, and nothing is cached.
        return new c7.b_2(featureMap);
    }
}
