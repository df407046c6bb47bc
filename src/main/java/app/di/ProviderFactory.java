package app.di;

public final class ProviderFactory implements c7.d_2 {

    @Override
    public final Object get() {
        // Each get() builds a fresh Y6.i_2, and nothing is kept between calls.
        return new Y6.i_2();
    }
}
