package app.compare;

import app.media2.Chunk;
import java.util.Comparator;

/** Orders the chunks of a peer transfer by index; built with its comparator kind. */
public final class IndexComparator implements Comparator<Object> {
    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((Chunk) first).index, ((Chunk) second).index);
    }
}
