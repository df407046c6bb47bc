package app.di;

public final class ViewModelComponentImpl implements Z6.a_2, Z6.e_2, b7.a_2 {

    public final ViewModelComponentImpl self;
    public final ApplicationComponentImpl applicationComponent;
    public final c7.d_2 repositoryProvider;

    public ViewModelComponentImpl(ApplicationComponentImpl applicationComponent) {
        this.self = this;
        this.applicationComponent = applicationComponent;
        // ProviderFactory makes a new object on every get(), so any reuse has to come from the
        // c7.a_2.a wrapper.
        this.repositoryProvider = c7.a_2.a(new ProviderFactory());
    }
}
