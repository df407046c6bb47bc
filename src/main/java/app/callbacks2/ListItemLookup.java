/*
 * Maps a list position to a fixed string key for three kinds and to null for all other kinds. Each
 * call first reads the element at that position, so an index outside 0 to size minus 1 throws
 * IndexOutOfBoundsException whatever the kind.
 */
package app.callbacks2;

import app.device.auth.DeviceInfo;
import app.subscription.Transaction;

import kotlin.jvm.functions.Function1;

import java.util.List;

import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription;

// Looks up the item at the given position and returns the list's content
// type key, or null where the list has none.
public final class ListItemLookup implements Function1 {

    /**
     * Kind 3 returns "watching_device", 7 returns "active_transaction" and 8 returns
     * "all_transaction". Kinds 0 to 2, 4 to 6, 9 to 19 and any other value return null.
     */
    public final int kind;
    /**
     * Read by index on every call; the list is held by reference, so changes made to it after
     * construction are seen by later lookups.
     */
    public final List items;

    public ListItemLookup(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    /**
     * The position must be a Number, and intValue narrows it: a Double 2.9 reads index 2, and a
     * Long above Integer.MAX_VALUE wraps to an unrelated index.
     */
    @Override
    public final Object invoke(Object position) {
        switch (this.kind) {
            // Even where null is returned, the element is still fetched, so an out-of-range
            // position throws instead of yielding null.
            case 0: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 1: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 2: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            // The element is cast to DeviceInfo before the key is returned, so a list holding
            // another type throws ClassCastException instead of giving "watching_device".
            case 3: {
                int index = ((Number) position).intValue();
                DeviceInfo deviceInfo = (DeviceInfo) this.items.get(index);
                return "watching_device";
            }
            case 4: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 5: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 6: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            // The cast to UserSubscription must succeed before "active_transaction" is returned; a
            // wrong element type throws here.
            case 7: {
                int index = ((Number) position).intValue();
                UserSubscription subscription = (UserSubscription) this.items.get(index);
                return "active_transaction";
            }
            // Likewise, a non-Transaction element throws ClassCastException before
            // "all_transaction" is returned.
            case 8: {
                int index = ((Number) position).intValue();
                Transaction transaction = (Transaction) this.items.get(index);
                return "all_transaction";
            }
            case 9: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 10: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 11: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 12: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 13: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 14: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 15: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 16: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 17: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 18: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 19: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            default: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
        }
    }
}
