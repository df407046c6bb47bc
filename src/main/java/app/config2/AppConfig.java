package app.config2;

import b0.a1_2;

public abstract class AppConfig {
    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final a1_2 cache = new a1_2(new k0.b_2(15));

}
