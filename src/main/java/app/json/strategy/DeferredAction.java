/*
 * Zero-argument action whose invoke() runs one of three bodies, chosen by kind. Kind 0 builds
 * OBJECT descriptors named from a prefix. Kind 1 asks a StudioVodFragment to create an item. Any
 * other kind moves row focus or notifies the host activity. The meaning of arg, index and source
 * depends on kind.
 */
package app.json.strategy;

import androidx.leanback.widget.HorizontalGridView;

import descriptors.MarkerKind;
import descriptors.TypeDescriptor;
import app.functions.Action0;
import app.kotlin.Unit;
import app.log.MiscUtils;
import app.studio.StudioVodFragment;
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment;
import vn.norsato.seenow.tv.presentation.main.MainActivity;

public final class DeferredAction implements Action0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * Kind 0: the descriptor name prefix. Kind 1: the parent tag. Other kinds: the fragment whose
     * host is notified.
     */
    public final Object arg;
    /**
     * Kind 0: the number of descriptors to build. Kind 1: the item position. Other kinds: the
     * current position.
     */
    public final int index;
    /**
     * Kind 0: a FieldSource. Kind 1: the StudioVodFragment. Other kinds: the grid view, which may
     * be null.
     */
    public final Object source;

    /**
     * Always builds kind 1, the fragment-creation body.
     */
    public DeferredAction(StudioVodFragment source, String typeVarSuffix, int index) {
        this.kind = 1;
        this.source = source;
        this.arg = typeVarSuffix;
        this.index = index;
    }

    /**
     * Parameter order differs from the fields: type, stored as kind, is the third argument.
     */
    public DeferredAction(Object arg, int index, int type, Object source) {
        this.kind = type;
        this.index = index;
        this.arg = arg;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int size = this.index;
                // A negative index throws NegativeArraySizeException, and an index above
                // names.length makes the loop throw ArrayIndexOutOfBoundsException.
                TypeDescriptor[] toReturn = new TypeDescriptor[size];
                for (int i = 0; i < size; i++) {
                    // Each name is prefix + "." + field name; for example, prefix "Item" with
                    // names {"id","title"} gives "Item.id" and "Item.title", each with no child
                    // descriptors.
                    toReturn[i] = MiscUtils.buildDefaultSerialDescriptor(((String) this.arg) + "." + ((FieldSource) this.source).names[i], MarkerKind.OBJECT, new TypeDescriptor[0]);
                }
                return toReturn;
            case 1:
                String parentTag = (String) this.arg;
                int position = this.index;
                return ((StudioVodFragment) this.source).create(position, parentTag);
            // Any kind other than 0 or 1 lands here, including negative values.
            default:
                int bottom = this.index;
                if (bottom == 0) {
                    // At the first item the host activity takes over.
                    MainContentBaseRowsSupportFragment fragment = (MainContentBaseRowsSupportFragment) this.arg;
                    // A null host skips the call, and a host that is not a MainActivity throws
                    // ClassCastException.
                    MainActivity mainActivity = (MainActivity) fragment.hostCallback;
                    if (mainActivity != null) {
                        mainActivity.onFirstItemReached();
                    }
                } else {
                    HorizontalGridView rowsListView = (HorizontalGridView) this.source;
                    if (rowsListView != null) {
                        // Moves the selection back one step; for example, index 3 selects position
                        // 2.
                        rowsListView.setSelectedPosition(bottom - 1);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
