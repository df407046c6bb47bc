/*
 * Handles D-pad, Enter and Back keys for one item, either in a content row or in the channel grid.
 * The row or grid adapter, the item and its position are captured when the listener is built. Each
 * key-down it handles returns true to consume the event. Unhandled keys, and all other actions
 * such as key-up, return false so the event can propagate.
 */
package app.home.presenters;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ChannelItem;
import app.home.HomePageItem;
import channel.ChannelTag;

public final class ItemKeyListener implements View.OnKeyListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int kind;
    public final int position;

    public ItemKeyListener(RecyclerView.Adapter v_2, Object obj, int i, int i2) {
        this.kind = i2;
        this.adapter = v_2;
        this.item = obj;
        this.position = i;
    }

    // kind 0 handles content row items, any other kind the channel grid
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Both branches act only on KeyEvent.ACTION_DOWN (0), so one physical key press fires a
        // single action.
        switch (this.kind) {
            case 0:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                ContentItemAdapter contentItemAdapter = (ContentItemAdapter) this.adapter;
                int i2 = this.position;
                // Back (4) moves a row that is scrolled past its first item back to position 0,
                // and only at position 0 does it pass Back on to the menu listener.
                if (i == 4) {
                    if (i2 > 0) {
                        contentItemAdapter.row.selectPosition(0, true);
                    } else {
                        contentItemAdapter.menuListener.showChannel(ChannelItem.KEY_BACK, null);
                    }
                } else if (i != 66) {
                    switch (i) {
                        case 19:
                            // D-pad up (19) moves focus out of the row area. Down (20) is passed
                            // to the menu listener instead.
                            contentItemAdapter.row.setFocusArea(false);
                            break;
                        case 20:
                            contentItemAdapter.menuListener.showChannel(ChannelItem.KEY_DOWN, null);
                            break;
                        case 21:
                            // Left (21) and right (22) ask the row to select the neighbouring
                            // index. At position 0 the left key asks for -1, so the row must
                            // handle an out-of-range index.
                            contentItemAdapter.row.selectPosition(i2 - 1, true);
                            break;
                        case 22:
                            contentItemAdapter.row.selectPosition(i2 + 1, true);
                            break;
                        case 23:
                            contentItemAdapter.menuListener.onItemKey(ChannelItem.KEY_CENTER, (HomePageItem) this.item);
                            break;
                        default:
                            return false;
                    }
                } else {
                    contentItemAdapter.menuListener.onItemKey(ChannelItem.KEY_CENTER, (HomePageItem) this.item);
                }
                return true;
            default:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                ChannelGridAdapter channelGridAdapter = (ChannelGridAdapter) this.adapter;
                ChannelTag channelTag = (ChannelTag) this.item;
                int i3 = this.position;
                if (i == 4) {
                    // Every key that moves focus out of the grid (Back, up, down) marks the tag
                    // active first, so it shows as the current channel once focus returns.
                    channelTag.active = Boolean.TRUE;
                    channelGridAdapter.channelFragment.showChannel(ChannelItem.KEY_BACK, null);
                } else if (i != 66) {
                    switch (i) {
                        case 19:
                            channelTag.active = Boolean.TRUE;
                            channelGridAdapter.channelFragment.showChannel(ChannelItem.KEY_UP, null);
                            break;
                        case 20:
                            channelTag.active = Boolean.TRUE;
                            channelGridAdapter.presenterCallback.setFocusArea(true);
                            break;
                        case 21:
                            // For left (21), only a position above 0 selects the previous channel
                            // and clears active. At position 0 the tag stays active, but
                            // selectPosition(-1, false) is still called.
                            if (i3 > 0) {
                                channelGridAdapter.channelFragment.selectChannel(i3 - 1);
                                channelTag.active = Boolean.FALSE;
                            } else {
                                channelTag.active = Boolean.TRUE;
                            }
                            channelGridAdapter.presenterCallback.selectPosition(i3 - 1, false);
                            break;
                        case 22:
                            channelTag.active = Boolean.FALSE;
                            channelGridAdapter.presenterCallback.selectPosition(i3 + 1, false);
                            // For right (22), selectChannel runs only when there is a next item.
                            // With 5 items, position 4 gives 4 < 4 false, so no channel is
                            // selected, though selectPosition(5, false) has already been called.
                            if (i3 < ((List) channelGridAdapter.items).size() - 1) {
                                channelGridAdapter.channelFragment.selectChannel(i3 + 1);
                                break;
                            }
                            break;
                        case 23:
                            // Unlike the row branch, center and Enter here pass no item and only
                            // report KEY_CENTER to the channel fragment.
                            channelGridAdapter.channelFragment.showChannel(ChannelItem.KEY_CENTER, null);
                            break;
                        default:
                            return false;
                    }
                } else {
                    channelGridAdapter.channelFragment.showChannel(ChannelItem.KEY_CENTER, null);
                }
                return true;
        }
    }
}
