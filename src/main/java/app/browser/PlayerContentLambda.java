/*
 * One composable body picked by tag, with up to three captured arguments whose meaning depends on
 * that tag. Tag 0 lays out a box that fills the space, paints the theme background, applies
 * padding from arg1 and runs the composable in arg2 inside it. Tag 1 shows a ContentScaffold with
 * an error slot built from a toast queue and a screen slot. Any other tag reads three strings and
 * a translucent background colour and passes them with four actions to b_2.d. Each branch skips
 * itself when the flags and composer allow it.
 */
package app.browser;

import app.core.ValueSupplier;

import app.subscription4.ErrorContent;

import app.subscription.ui3.ScreenContentLambda;

import app.snackbar.ToastQueue;

import app.config.DefaultSettings;

import app.config.ThemeColors;

import parcel.SerializerFactory;

import ui.layout.LayoutPadding;
import ui.layout.PaddingValues;
import ui.layout.ModifierFactory;
import ui.layout.PaddingKt;
import ui.layout.BoxLayout;

import ui.measure.MeasurePolicy;

import runtime.ProductState;
import runtime.ComposerScope;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.EmptyMarker;
import runtime.ComposerKt;
import runtime.ComposerKt2;

import ui.node.UiNode;
import ui.node.NodeFactory;
import ui.node.NodeUpdaters;

import ui.modifier.Alignments;
import ui.modifier.Modifier2;
import ui.modifier.ModifierMaterializer;

import ui.foundation.Backgrounds;

import ui.graphics.ColorUtils;
import ui.graphics.Shapes;

import composable.ComposableLambda;
import composable.ComposableLambdaKt;

import app.functions.Action0;
import app.functions.Function2;

import app.base.Unit;

import app.widgets.UiHelpersKt;

import util.ApiUrls;

import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity;

public final class PlayerContentLambda implements Function2 {

    /**
     * Chooses the branch in invoke: 0 and 1 have their own branches, and every other value takes
     * the default branch.
     */
    public final int tag;

    /**
     * These untyped captures are cast in each branch. Tag 0 uses a modifier, padding and a content
     * lambda; tag 1 uses a toast queue, an activity and a state; the default branch uses a
     * modifier and two actions.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public PlayerContentLambda(Object obj, int i5, Object obj2, Object obj3) {
        this.tag = i5;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0:
                Composer composer = (Composer) obj;
                ComposerImpl p = (ComposerImpl) composer;
                // The body runs unless the low two flag bits equal 2 and the composer is skipping.
                // For example, flags 2 with skipping on jump straight to the group end.
                if ((((Number) obj2).intValue() & 3) != 2 || !p.getSkipping()) {
                    LayoutPadding fill = ModifierFactory.FILL_MAX_SIZE;
                    Modifier2 modifier = ((Modifier2) this.arg0).then(fill);
                    // The theme lookup sits in its own replace group, which is closed right after
                    // the read.
                    p.startReplaceGroup(-349599260);
                    ThemeColors colors = (ThemeColors) p.consume(DefaultSettings.DEFAULT_CONFIG);
                    p.end(false);
                    Modifier2 modifier2 = PaddingKt.padding(Backgrounds.background(modifier, colors.background, Shapes.RECTANGLE), (PaddingValues) this.arg1);
                    MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false);
                    // The compound key hash, the current local map and the materialized modifier
                    // are captured before the node starts, and then written into it below.
                    int hashCode = Long.hashCode(p.compoundKeyHash);
                    ComposerScope currentrecomposescope = p.currentLocalMap();
                    Modifier2 materialize = ModifierMaterializer.materialize(composer, modifier2);
                    UiNode.COMPANION.getClass();
                    NodeFactory factory = NodeUpdaters.CONSTRUCTOR;
                    p.startReusableNode();
                    // A new node is created while inserting for the first time; on recomposition
                    // the existing node is reused instead.
                    if (p.inserting) {
                        p.createNode(factory);
                    } else {
                        p.useNode();
                    }
                    // Each update writes one property of the layout node: measure policy, locals
                    // and compound hash, then the node callback, and finally the modifier.
                    ComposerKt2.updateNode(NodeUpdaters.SET_MEASURE_POLICY, composer, measurePolicy);
                    ComposerKt2.updateNode(NodeUpdaters.SET_LOCAL_MAP, composer, currentrecomposescope);
                    ComposerKt2.updateCompoundHash(composer, hashCode, NodeUpdaters.SET_COMPOUND_HASH);
                    ComposerKt2.applyUpdate(composer, NodeUpdaters.NODE_CALLBACK);
                    ComposerKt2.updateNode(NodeUpdaters.SET_MODIFIER, composer, materialize);
                    Integer value25 = 0;
                    ((ComposableLambda) this.arg2).invoke(composer, value25);
                    // Closes the node group opened by startReusableNode, after the child content
                    // has run inside it.
                    p.end(true);
                } else {
                    p.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ComposerImpl p2 = (ComposerImpl) composer2;
                if ((((Number) obj2).intValue() & 3) != 2 || !p2.getSkipping()) {
                    // Both slot lambdas are made through rememberComposableLambda under fixed
                    // keys; the error slot wraps arg0, and the screen slot wraps arg1 and arg2.
                    UiHelpersKt.ContentScaffold(null, ComposableLambdaKt.rememberComposableLambda(771047550, new ErrorContent((ToastQueue) this.arg0, 1), composer2), ComposableLambdaKt.rememberComposableLambda(-944551041, new ScreenContentLambda(6, (PlayerActivity) this.arg1, (ProductState) this.arg2), composer2), composer2, 432, 1);
                } else {
                    p2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ComposerImpl p3 = (ComposerImpl) composer3;
                if ((((Number) obj2).intValue() & 3) != 2 || !p3.getSkipping()) {
                    // Three string resources are looked up on each composition and passed on as
                    // the texts.
                    String value = SerializerFactory.stringResource(2131952584, composer3);
                    String value2 = SerializerFactory.stringResource(2131952583, composer3);
                    String value3 = SerializerFactory.stringResource(2131952169, composer3);
                    p3.startReplaceGroup(-349599260);
                    ThemeColors colors3 = (ThemeColors) p3.consume(DefaultSettings.DEFAULT_CONFIG);
                    p3.end(false);
                    // Uses the theme's background colour at 80 percent alpha.
                    long value4 = ColorUtils.withAlpha(colors3.background, 0.8f);
                    p3.startReplaceGroup(1849434622);
                    Object firstButtonAction = p3.rememberedValue();
                    EmptyMarker marker = ComposerKt.EMPTY;
                    // The first extra action is a ValueSupplier(11), created only when its slot is
                    // EMPTY and then kept in the composer.
                    if (firstButtonAction == marker) {
                        firstButtonAction = new ValueSupplier(11);
                        p3.updateRememberedValue(firstButtonAction);
                    }
                    Action0 firstButtonAction2 = (Action0) firstButtonAction;
                    // The second action is read through ApiUrls.nextRememberedValue and is filled
                    // the same way when its slot is EMPTY.
                    Object value7 = ApiUrls.nextRememberedValue(1849434622, p3, false);
                    if (value7 == marker) {
                        value7 = new ValueSupplier(11);
                        p3.updateRememberedValue(value7);
                    }
                    Action0 value6 = (Action0) value7;
                    // Closes the group that holds both remembered actions.
                    p3.end(false);
                    // arg0 is the modifier, and arg1 and arg2 are the first two actions; the two
                    // remembered actions come after them.
                    com.draribex.plugin.adapters.base.b_2.d((Modifier2) this.arg0, value, value2, value3, value4, (Action0) this.arg1, (Action0) this.arg2, firstButtonAction2, value6, p3, 113246208, 0);
                } else {
                    p3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
