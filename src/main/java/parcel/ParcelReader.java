/*
 * Reads and writes a Parcel laid out as consecutive blocks. Each block starts with an int size,
 * counted from its first byte with the header included, followed by an int tag. seekTag scans
 * forward block by block, beginBlock writes headers and back-patches sizes, and createChild opens
 * a nested reader over part of the same Parcel.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import util.IntHolder;

public final class ParcelReader extends AddOnSubscriptionPlanResponse {
    public final SparseIntArray blockOffsets;
    public final int endPosition;
    public final String indent;
    public int lastBlockStart;
    public int currentTag;
    public final Parcel parcel;
    public int position;
    public final int startPosition;

    public ParcelReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntHolder(0), new IntHolder(0), new IntHolder(0));
    }

    public ParcelReader(Parcel parcel, int startPosition, int endPosition, String indent, IntHolder tagHolder, IntHolder nullableTagHolder, IntHolder nullableSizeHolder) {
        super(tagHolder, nullableTagHolder, nullableSizeHolder);
        SparseIntArray sparseIntArray = new SparseIntArray();
        this.blockOffsets = sparseIntArray;
        this.lastBlockStart = -1;
        this.currentTag = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }

    @Override
    public final ParcelReader createChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int position = this.position;
        // The child runs from the parcel's current position to this reader's position, or to
        // endPosition if nothing has been scanned yet. It shares the holders and indents two more
        // spaces.
        return new ParcelReader(parcel, dataPosition, position == this.startPosition ? this.endPosition : position, com.google.android.gms.internal.atv_ads_framework.a_2.k(new StringBuilder(), this.indent, "  "), this.tags, this.sizes, this.offsets);
    }

    @Override
    public final boolean seekTag(int tag) {
        while (this.position < this.endPosition) {
            int current = this.currentTag;
            if (current == tag) {
                return true;
            }
            // Tags are compared as decimal strings. Looking for 10 while at 2 stops, since "2"
            // sorts after "10". At the starting -1, "-1" sorts before any non-negative tag, so
            // scanning continues.
            if (String.valueOf(current).compareTo(String.valueOf(tag)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.position);
            int blockSize = parcel.readInt();
            this.currentTag = parcel.readInt();
            this.position += blockSize;
        }
        return this.currentTag == tag;
    }

    @Override
    public final void beginBlock(int tag) {
        int previousBlock = this.lastBlockStart;
        SparseIntArray sparseIntArray = this.blockOffsets;
        Parcel parcel = this.parcel;
        if (previousBlock >= 0) {
            // Patch the size of the previous block now that its end is known
            int blockStart = sparseIntArray.get(previousBlock);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(blockStart);
            parcel.writeInt(dataPosition - blockStart);
            parcel.setDataPosition(dataPosition);
        }
        this.lastBlockStart = tag;
        sparseIntArray.put(tag, parcel.dataPosition());
        // The 0 is a placeholder that the next beginBlock overwrites. Offsets are keyed by tag, so
        // a repeated tag replaces the earlier start.
        parcel.writeInt(0);
        parcel.writeInt(tag);
    }
}
