/*
 * A leanback ListRow that keeps its title, its header and its row type next to the adapter, so
 * presenters can read them back without going through the base row.
 */
package app.home.presenters;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ObjectAdapter;

import androidx.leanback.widget.ListRow;

public final class ActionRow extends ListRow {
    public final RowType type;
    public final HeaderItem row;
    public final String title;

    public ActionRow(String str, HeaderItem sentinel, RowType rowType, ObjectAdapter adapter) {
        super(sentinel, adapter);
        this.title = str;
        // Holds the same HeaderItem that was handed to the ListRow constructor.
        this.row = sentinel;
        this.type = rowType;
    }
}
