/*
 * Stateless singleton content that emits nothing. Its only action is to call X() on the composer
 * when the low two bits of flags equal 2 and G() returns true, and it returns Unit in every case.
 */
package ads;

import I7.Unit;
import X7.Function2;
import b0.Composer;
import b0.ComposerImpl;

public final class PlaceholderContent implements Function2 {
    public static final PlaceholderContent instance = new PlaceholderContent();

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        if ((((Number) flags).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.G()) {
                composerImpl.X();
            }
        }
        return Unit.INSTANCE;
    }
}
