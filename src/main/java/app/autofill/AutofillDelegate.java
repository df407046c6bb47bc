/*
 * Links focus changes to Android autofill. The constructor marks the view important for autofill
 * and keeps its AutofillId, failing at once if the view has none. On each focus change, the node
 * losing focus reports a view exit to the AutofillManager held in host.c. The node gaining focus
 * then asks the bridge to request autofill, with a callback tied to its semantics id. Either side
 * acts only when the node resolves to a layout node whose focus properties hold the focused or
 * focusable key.
 */
package app.autofill;

import node.DrawUtil;

import node.LayoutNode;

import ui.KeyEventHandler;

import bridge.AutofillBridge;

import android.graphics.Rect;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

import app.focus.restorer.FocusChangeListener;
import app.focus.restorer.FocusTargetNode;

import app.semantics.FocusProperties;
import app.semantics.SemanticsKey;
import app.semantics.SemanticsOwner;
import app.semantics.SemanticsProperties;

import util.HashUtils;

import collection.ArrayMap;
import collection.PropertySet;

public final class AutofillDelegate extends AutofillSupport implements FocusChangeListener {
    public final AutofillBridge bridge;
    public final String tag;
    public final KeyEventHandler view;
    public boolean autofillPending;
    public final ArrayMap autofillValues = new ArrayMap();
    public final Rect visibleRect = new Rect();
    public final androidx.appcompat.view.menu.f_2 host;
    public final SemanticsOwner semanticsOwner;
    public final AutofillId autofillId;

    public AutofillDelegate(androidx.appcompat.view.menu.f_2 host, SemanticsOwner semanticsOwner, KeyEventHandler view, AutofillBridge bridge, String tag) {
        this.host = host;
        this.semanticsOwner = semanticsOwner;
        this.view = view;
        this.bridge = bridge;
        this.tag = tag;
        // 1 = View.IMPORTANT_FOR_AUTOFILL_YES
        view.setImportantForAutofill(1);
        AutofillId viewAutofillId = view.getAutofillId();
        // A null id aborts construction with the error below, so the final autofillId field is
        // never null on a built delegate.
        if (viewAutofillId == null) {
            throw HashUtils.nullValueError("Required value was null.");
        }
        this.autofillId = viewAutofillId;
    }

    @Override
    public final void onFocusChanged(FocusTargetNode oldNode, FocusTargetNode newNode) {
        // The old node is handled before the new one, so its exit is reported before the new
        // node's request. Either node may be null when focus comes from or goes to nothing.
        if (oldNode != null) {
            // A node that maps to no layout node, or whose layout node has no focus properties, is
            // skipped without any event.
            LayoutNode findLayoutNode = DrawUtil.findLayoutNode(oldNode);
            if (findLayoutNode != null) {
                FocusProperties properties = findLayoutNode.getFocusProperties();
                if (properties != null) {
                    SemanticsKey focusedKey = SemanticsProperties.FOCUSED_KEY;
                    PropertySet propertySet = properties.properties;
                    // A node carrying neither key produces no exit event, even if it is losing
                    // focus.
                    if (propertySet.contains(focusedKey) || propertySet.contains(SemanticsProperties.FOCUSABLE_KEY)) {
                        int semanticsId = findLayoutNode.semanticsId;
                        ((AutofillManager) this.host.c).notifyViewExited(this.view, semanticsId);
                    }
                }
            }
        }
        if (newNode != null) {
            LayoutNode findLayoutNode2 = DrawUtil.findLayoutNode(newNode);
            if (findLayoutNode2 != null) {
                FocusProperties properties2 = findLayoutNode2.getFocusProperties();
                if (properties2 != null) {
                    SemanticsKey focusedKey = SemanticsProperties.FOCUSED_KEY;
                    PropertySet propertySet = properties2.properties;
                    if (propertySet.contains(focusedKey) || propertySet.contains(SemanticsProperties.FOCUSABLE_KEY)) {
                        int semanticsId = findLayoutNode2.semanticsId;
                        // The callback receives this delegate and the same semantics id that is
                        // used as the virtual id when this node later exits.
                        this.bridge.requests.requestAutofill(semanticsId, new AutofillEnteredCallback(this, semanticsId));
                    }
                }
            }
        }
    }
}
