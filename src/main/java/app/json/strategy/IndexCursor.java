/*
 * Abstract cursor over an int index and a current value; advance() moves any cursor forward by
 * one.
 */
package app.json.strategy;

public abstract class IndexCursor {
    public abstract int getIndex();

    public abstract Object getValue();

    public static void advance(IndexCursor cursor) {
        cursor.setIndex(cursor.getIndex() + 1);
    }

    public abstract void setIndex(int index);
}
