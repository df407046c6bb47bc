/*
 * Holds one empty HashMap; both constructor branches store a new one whatever the argument.
 */
package app.loader2;

import java.util.HashMap;

public final class MapHolder {

    public final HashMap map;

    public MapHolder(int i) {
        if (i != 1) {
            this.map = new HashMap();
            new HashMap();
        } else {
            this.map = new HashMap();
        }
    }
}
