/*
 * Replays one of six composable calls with the arguments captured at construction. Each
 * constructor fixes a variant from 0 to 5 and stores its arguments into the same shared fields,
 * whose meaning changes per variant. invoke switches on the variant and casts the fields back to
 * the types that constructor took. It then marks the saved changed flags and calls the matching
 * screen, list, card, container, row or labeled-item function.
 */
package app.subscription.state;

import app.cards.SubscriptionCards;
import app.compose.ComposableBlock;
import app.functions.Invokable0;
import app.functions.Invokable1;
import app.functions.Invokable2;
import app.functions.Invokable3;
import app.graphics.GraphicsSpec;
import app.items.ItemModel;
import app.lang.UnitValue;
import app.layouts.Layouts;
import app.menu.MenuEntry;
import app.rows.Rows;
import app.runtime.ChangedFlags;
import app.runtime.ComposerApi;
import app.scope.TaskScope;
import app.screens.SubscriptionScreens;
import app.ui.modifier.UiModifier;
import app.uitext.TextSpec;
import app.widgets.WidgetStyle;
import app.widgets.Widgets;

import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription;

public final class RestartLambda implements Invokable2 {
    public final int variant;
    /**
     * target, extra and handler are typed Object because each variant stores a different type in
     * them. For example, variant 2 keeps a UserSubscription in target while variant 5 keeps a
     * String there.
     */
    public final Object target;
    public final boolean enabled;
    public final Object extra;
    public final UiModifier modifier;
    public final Object handler;
    public final Invokable0 callback;
    /**
     * Changed flags captured from the original call. Each replay passes them through updateFlags
     * after setting bit 0.
     */
    public final int changed;

    /**
     * Variant 5, the only constructor whose instances reach the default branch of invoke.
     */
    public RestartLambda(String target, boolean enabled, WidgetStyle extra, UiModifier modifier, Invokable3 handler, Invokable0 callback, int changed) {
        variant = 5;
        this.target = target;
        this.enabled = enabled;
        this.extra = extra;
        this.modifier = modifier;
        this.handler = handler;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Constructors are told apart by parameter types alone, and each overload orders its arguments
     * differently, so callers must follow exactly the order declared here.
     */
    public RestartLambda(UiModifier modifier, TaskScope target, Invokable0 callback, Invokable1 handler, Invokable1 extra, boolean enabled, int changed) {
        variant = 1;
        this.modifier = modifier;
        this.target = target;
        this.callback = callback;
        this.handler = handler;
        this.extra = extra;
        this.enabled = enabled;
        this.changed = changed;
    }

    /**
     * Variant 4 stores its ItemModel in extra, its GraphicsSpec in handler and its second
     * Invokable0 in target. invoke reads them back from those same slots.
     */
    public RestartLambda(UiModifier modifier, ItemModel extra, boolean enabled, GraphicsSpec handler, Invokable0 callback, Invokable0 target, int changed) {
        variant = 4;
        this.modifier = modifier;
        this.extra = extra;
        this.enabled = enabled;
        this.handler = handler;
        this.callback = callback;
        this.target = target;
        this.changed = changed;
    }

    public RestartLambda(UiModifier modifier, UserSubscription target, Invokable1 handler, Invokable0 callback, Invokable1 extra, boolean enabled, int changed) {
        variant = 2;
        this.modifier = modifier;
        this.target = target;
        this.handler = handler;
        this.callback = callback;
        this.extra = extra;
        this.enabled = enabled;
        this.changed = changed;
    }

    public RestartLambda(UiModifier modifier, boolean enabled, Invokable0 callback, Invokable0 target, SubscriptionViewModel extra, Invokable1 handler, int changed) {
        variant = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.callback = callback;
        this.target = target;
        this.extra = extra;
        this.handler = handler;
        this.changed = changed;
    }

    /**
     * Variant 3 stores the TextSpec in target, the MenuEntry in extra and the content block in
     * handler.
     */
    public RestartLambda(boolean enabled, Invokable0 callback, UiModifier modifier, TextSpec target, MenuEntry extra, ComposableBlock handler, int changed) {
        variant = 3;
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
        this.target = target;
        this.extra = extra;
        this.handler = handler;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The variant set by the constructor decides both which function runs and how each shared
        // field is cast. If the two disagree, a ClassCastException is thrown.
        switch (this.variant) {
            case 0: {
                // The second argument is only cast to Integer and checked for null. Its value is
                // never read.
                ComposerApi composer = (ComposerApi) o;
                ((Integer) o1).getClass();
                // Bit 0 is forced on before updateFlags, e.g. changed 6 becomes 7 and changed 7
                // stays 7.
                int flags = ChangedFlags.updateFlags(changed | 1);
                SubscriptionViewModel viewModel = (SubscriptionViewModel) this.extra;
                Invokable1 handler = (Invokable1) this.handler;
                // Arguments go out in the order subscriptionScreen expects, which differs from the
                // order the variant 0 constructor took them in.
                SubscriptionScreens.subscriptionScreen(modifier, this.enabled, this.callback, (Invokable0) this.target, viewModel, handler, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                ComposerApi composer = (ComposerApi) o;
                ((Integer) o1).getClass();
                int flags = ChangedFlags.updateFlags(changed | 1);
                Invokable1 extra = (Invokable1) this.extra;
                boolean enabled = this.enabled;
                SubscriptionScreens.subscriptionList(modifier, (TaskScope) this.target, this.callback, (Invokable1) this.handler, extra, enabled, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 2: {
                ComposerApi composer = (ComposerApi) o;
                ((Integer) o1).getClass();
                int flags = ChangedFlags.updateFlags(changed | 1);
                UserSubscription subscription = (UserSubscription) this.target;
                Invokable1 extra = (Invokable1) this.extra;
                boolean enabled = this.enabled;
                SubscriptionCards.subscriptionCard(modifier, subscription, (Invokable1) this.handler, this.callback, extra, enabled, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 3: {
                ComposerApi composer = (ComposerApi) o;
                ((Integer) o1).getClass();
                int flags = ChangedFlags.updateFlags(changed | 1);
                ComposableBlock content = (ComposableBlock) this.handler;
                Layouts.labeledContainer(this.enabled, this.callback, modifier, (TextSpec) this.target, (MenuEntry) this.extra, content, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 4: {
                ComposerApi composer = (ComposerApi) o;
                ((Integer) o1).getClass();
                int flags = ChangedFlags.updateFlags(changed | 1);
                ItemModel item = (ItemModel) this.extra;
                Invokable0 callback = this.callback;
                Invokable0 target = (Invokable0) this.target;
                Rows.itemRow(modifier, item, this.enabled, (GraphicsSpec) this.handler, callback, target, composer, flags);
                return UnitValue.INSTANCE;
            }
            // Reached only by variant 5, since no constructor sets any other value above 4.
            default: {
                ComposerApi composer = (ComposerApi) o;
                ((Integer) o1).getClass();
                int flags = ChangedFlags.updateFlags(changed | 1);
                Invokable0 callback = this.callback;
                Widgets.labeledItem((String) this.target, this.enabled, (WidgetStyle) this.extra, modifier, (Invokable3) this.handler, callback, composer, flags);
                return UnitValue.INSTANCE;
            }
        }
    }
}
