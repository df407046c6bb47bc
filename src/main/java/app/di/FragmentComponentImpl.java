package app.di;

/**
 * One object serves every fragment injector listed here. It holds only the feature component, so
 * all dependencies reach it through that.
 */
public final class FragmentComponentImpl implements Y6.b_2, b7.a_2,
        fragments.FragmentInjector, Ja.FragmentInjector, Ka.FragmentInjector, La.FragmentInjector,
        Ma.FragmentInjector, Ma.ScreenFragmentInjector, Na.FragmentInjector, pages.FragmentInjector,
        panes.FragmentInjector, sections.FragmentInjector, views.FragmentInjector, parts.FragmentInjector,
        Va.FragmentInjector, Va.ScreenFragmentInjector, Bb.FragmentInjector {

    public final FeatureFlagComponent featureComponent;

    public FragmentComponentImpl(FeatureFlagComponent featureComponent) {
        this.featureComponent = featureComponent;
    }
}
