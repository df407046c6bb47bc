/*
 * Draws a centered panel inside one layout node: a title, a 12 spacer, a subtitle, a 32 spacer,
 * then a 212-sized pressable button labelled with the message, and, only when onAction is set, a
 * 12 spacer and a 160-sized button with a string resource label. invoke first checks whether the
 * composer may skip this group; otherwise it starts or reuses the node, writes its layout
 * settings, emits the children in order and closes every group it opened. Click and dismiss
 * callbacks are wrapped in adapters kept in the composer's remembered slots, so a new adapter is
 * made only when a callback changes.
 */
package compose.plugin;

import brush.Brush;

import app.subscription.ui.CallbackAdapter;

import app.codec.AbstractDecoder;

import config.AppTextStyles;
import app.config.PlayerComposablesKt;
import app.config.PlayerScreenKt;

import app.focus.restorer.EnterTransition;
import app.focus.restorer.SizeKt;

import functions.Action0;
import functions.Function2;

import app.subscription3.AppUtils2;

import app.inject.ComposeUtilsKt;

import lang.Unit;

import ui.layout.Alignment;
import ui.layout.CardScope;
import ui.layout.ConstraintsCache;
import layout.MeasurePolicy;
import ui.layout.ModifierFactory;

import node.ColorScheme;
import node.MenuKt;
import node.NodeConstructor;

import parcel.SerializerFactory;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.ComposerKt2;
import runtime.ComposerScope;
import runtime.EmptyMarker;

import text.TextStyle;

import ui.Arrangement;
import ui.Colors;
import ui.Modifier2;
import ui.ModifierCompanion;

import widgets.TextKt;

/**
 * All inputs are fixed at construction; invoke reads only these fields and the composer it is
 * given.
 */
public final class PluginPanel implements Function2 {
    public final EnterTransition $icon;
    public final Action0 $onAction;
    public final String $subtitle;
    public final String $title;
    public final Action0 $onClick;
    public final Action0 $onDismiss;
    public final String $message;
    public final Action0 $color;

    public PluginPanel(String str, String str2, EnterTransition enterTransition, Action0 action0, Action0 action02, String str3, Action0 action03, Action0 action04) {
        this.$title = str;
        this.$subtitle = str2;
        this.$icon = enterTransition;
        this.$onClick = action0;
        this.$onDismiss = action02;
        this.$message = str3;
        this.$color = action03;
        this.$onAction = action04;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skipping is tried only when the low two bits of the flags equal 2; for example flags 6
        // gives 6 & 3 = 2, while 7 gives 3 and always emits the content.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        MeasurePolicy rememberBoxMeasurePolicy = ConstraintsCache.rememberBoxMeasurePolicy(Alignment.CENTER, Colors.MENU, composer, 54);
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        int hashCode = Long.hashCode(composerImpl2.compositionId);
        ComposerScope currentScope = composerImpl2.currentScope();
        Modifier2 rememberArrangement = Arrangement.rememberArrangement(composer, ModifierFactory.DEFAULT_PADDING);
        ColorScheme.INSTANCE.getClass();
        NodeConstructor nodeConstructor = MenuKt.CONSTRUCTOR;
        // The node is created when the composer is inserting and reused otherwise; the setters
        // below must follow this choice so they write to that node.
        composerImpl2.startNode();
        if (composerImpl2.inserting) {
            composerImpl2.createNode(nodeConstructor);
        } else {
            composerImpl2.useNode();
        }
        ComposerKt2.set(MenuKt.SET_MEASURE_POLICY, composer, rememberBoxMeasurePolicy);
        ComposerKt2.set(MenuKt.SET_DENSITY, composer, currentScope);
        ComposerKt2.setInt(composer, hashCode, MenuKt.SET_COMPOSITE_KEY_HASH);
        ComposerKt2.updateModifier(composer, MenuKt.SET_MODIFIER);
        ComposerKt2.set(MenuKt.SET_LAYOUT_DIRECTION, composer, rememberArrangement);
        CardScope cardScope = CardScope.INSTANCE;
        TextStyle defaultTextStyle = AppTextStyles.defaultTextStyle(PlayerComposablesKt.currentAppColors(composer).primary);
        long j = PlayerComposablesKt.currentTheme(composer).background;
        // 65018 is the Text default mask; it differs from the subtitle's 65530 by 512, bit 9,
        // because this call passes a Brush in the tenth parameter instead of taking its default.
        TextKt.Text(this.$title, null, j, 0L, null, null, null, 0L, null, new Brush(3), 0L, 0, false, 0, 0, null, defaultTextStyle, composer, 0, 0, 65018);
        AbstractDecoder.VerticalSpacerScoped(cardScope, 12, null, composer, 54);
        TextStyle secondaryStyle = AppTextStyles.withFontStyleA(PlayerComposablesKt.currentAppColors(composer).secondary);
        long j2 = PlayerComposablesKt.currentTheme(composer).background;
        TextKt.Text(this.$subtitle, null, j2, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryStyle, composer, 0, 0, 65530);
        AbstractDecoder.VerticalSpacerScoped(cardScope, 32, null, composer, 54);
        Modifier2 sized = SizeKt.sized(ModifierFactory.size(modifierCompanion, 212), this.$icon);
        composerImpl2.startReplaceableGroup(5004770);
        boolean changed = composerImpl2.changed(this.$onClick);
        Action0 action0 = this.$onClick;
        Object rememberedValue = composerImpl2.rememberedValue();
        EmptyMarker emptyMarker = ComposerKt.EMPTY;
        // A new adapter is stored only when the click callback changed or the slot is still EMPTY;
        // otherwise the stored adapter is reused.
        if (changed || rememberedValue == emptyMarker) {
            rememberedValue = new CallbackAdapter(11, action0);
            composerImpl2.updateRememberedValue(rememberedValue);
        }
        Action0 action02 = (Action0) rememberedValue;
        composerImpl2.endGroup(false);
        composerImpl2.startReplaceableGroup(5004770);
        Action0 action03 = this.$onDismiss;
        boolean changed2 = composerImpl2.changed(action03);
        Object rememberedValue2 = composerImpl2.rememberedValue();
        // The same rule applies to the dismiss callback, in its own group read right after the
        // click group.
        if (changed2 || rememberedValue2 == emptyMarker) {
            rememberedValue2 = new CallbackAdapter(12, action03);
            composerImpl2.updateRememberedValue(rememberedValue2);
        }
        Action0 action04 = (Action0) rememberedValue2;
        composerImpl2.endGroup(false);
        ComposeUtilsKt.LabelledButton(AppUtils2.onPressGesture(sized, action02, action04, 51), this.$message, null, null, null, null, this.$color, null, false, composer, 0, 444);
        // This group opens and closes whatever onAction holds, so the composer sees the same group
        // structure either way.
        composerImpl2.startReplaceableGroup(1766630356);
        Action0 action05 = this.$onAction;
        // When onAction is null, neither the spacer nor the action button is emitted.
        if (action05 != null) {
            AbstractDecoder.VerticalSpacerScoped(cardScope, 12, null, composer, 54);
            PlayerScreenKt.renderActionButton(ModifierFactory.size(modifierCompanion, 160), SerializerFactory.stringResource(2131951680, composer), null, null, null, action05, null, false, composer, 6, 220);
        }
        composerImpl2.endGroup(false);
        // endGroup(true) balances startNode; each endGroup(false) above balances one
        // startReplaceableGroup, three in all.
        composerImpl2.endGroup(true);
        return Unit.INSTANCE;
    }
}
