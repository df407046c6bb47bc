/*
 * Holds the representations of one adaptation set inside a DASH period.
 */
package dash;

import java.util.ArrayList;

public final class AdaptationSet {
    public ArrayList<Representation> representations;
}
