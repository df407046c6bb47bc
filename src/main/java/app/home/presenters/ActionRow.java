package app.home.presenters;

import app.rows.Sentinel;

import androidx.leanback.widget.C_2;

public final class ActionRow extends C_2 {
    public final RowType type;
    public final Sentinel row;
    public final String title;

    public ActionRow(String str, Sentinel sentinel, RowType rowType, androidx.leanback.widget.a_2 adapter) {
        // The same sentinel goes to the superclass and to row, so both refer to one object.
        super(sentinel, adapter);
        this.title = str;
        this.row = sentinel;
        this.type = rowType;
    }
}
