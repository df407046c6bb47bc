/*
 * Returns one value from an AdsController per invoke, with kind choosing which. Kinds 0, 2 and 6
 * read adPlaying as a Boolean, 1 and 5 return the adsLoader field, and 3, 4 and any other value
 * return isSkippable.
 */
package app.player4;

import ads.AdsController;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class StateReader implements Function0 {
    public final int kind;
    public final AdsController holder;

    public StateReader(AdsController adsController, int n) {
        this.kind = n;
        this.holder = adsController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return this.holder.isSkippable();
            }
            case 6: {
                // Reading through MutableState.getValue lets a Compose reader that calls this
                // action be tracked for later changes. The cast and unboxing fail if the state
                // holds something other than a non-null Boolean.
                boolean value = (Boolean)((MutableState)this.holder.adPlaying).getValue();
                return (Object)value;
            }
            case 5: {
                // Returns the field's current reference itself, whatever it holds at call time.
                return this.holder.adsLoader;
            }
            case 4: {
                return this.holder.isSkippable();
            }
            case 3: {
                return this.holder.isSkippable();
            }
            case 2: {
                boolean value = (Boolean)((MutableState)this.holder.adPlaying).getValue();
                return (Object)value;
            }
            case 1: {
                return this.holder.adsLoader;
            }
            case 0: 
        }
        boolean value = (Boolean)((MutableState)this.holder.adPlaying).getValue();
        return (Object)value;
    }
}
