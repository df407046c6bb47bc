/*
 * Stores the arguments of one of two composable calls so that invoke(composer, changed) can
 * forward them later. The constructor used fixes kind: kind 0 keeps arguments for
 * android.support.v4.media.session.s_2.e, and kind 1 keeps them for AppUtils.ContentSection. The
 * shared Object fields hold whichever type that call expects. invoke casts the fields back to
 * those types and forwards them with the stored size, and with flags | 1 passed through b0.r_2.A.
 */
package app.browser;

import collection.view.ReadableList;
import app.subscription3.AppUtils;
import app.elverel.ElveRelStyles;

public final class CardContent implements X7.e_2 {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke switches on it, and any value
     * other than 0 takes the ContentSection branch.
     */
    public final int kind;
    public final p0.r_2 modifier;
    public final String title;
    public final String body;
    /**
     * Holds the N0.h_2 shape for kind 0 or the u0.y_2 focusTransition for kind 1. action, icon and
     * content are reused in the same way, so the runtime type of each field depends on kind, and
     * invoke's casts rely on that pairing.
     */
    public final Object extra;
    public final Object action;
    public final Object icon;
    public final I7.e_2 content;
    public final int flags;
    public final int size;

    /**
     * Kind 0: content receives the X7.e_2 content lambda, which invoke casts back to X7.e_2 before
     * passing it on.
     */
    public CardContent(p0.r_2 modifier, String title, String body,
        N0.h_2 shape, X7.e_2 action, X7.e_2 icon,
        X7.e_2 content, int flags, int size) {
        this.kind = 0;
        this.modifier = modifier;
        this.title = title;
        this.body = body;
        this.extra = shape;
        this.action = action;
        this.icon = icon;
        this.content = content;
        this.flags = flags;
        this.size = size;
    }

    /**
     * Kind 1: action receives the ElveRelStyles, icon the ReadableList and content the X7.c_2
     * headline, and invoke must undo exactly this mapping.
     */
    public CardContent(p0.r_2 modifier, String title, u0.y_2 focusTransition,
        String body, ElveRelStyles spinnerModel, ReadableList adapter,
        X7.c_2 headline, int flags, int size) {
        this.kind = 1;
        this.modifier = modifier;
        this.title = title;
        this.extra = focusTransition;
        this.body = body;
        this.action = spinnerModel;
        this.icon = adapter;
        this.content = headline;
        this.flags = flags;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                ((Integer) changed).getClass();
                // The changed argument is only checked to be an Integer, so null or another type
                // throws; its value is otherwise ignored, and the call always gets the stored
                // flags with bit 0 set, e.g. flags 4 becomes 5.
                int changedFlags = b0.r_2.A(flags | 1);
                X7.e_2 contentLambda = (X7.e_2) content;
                int size = this.size;
                android.support.v4.media.session.s_2.e(modifier, title, body, (N0.h_2) extra, (X7.e_2) action, (X7.e_2) icon, contentLambda, (b0.m_2) composer, changedFlags, size);
                return I7.A_2.a;
            }
            default: {
                ((Integer) changed).getClass();
                int changedFlags = b0.r_2.A(flags | 1);
                String subtitle = body;
                X7.c_2 headline = (X7.c_2) content;
                int size = this.size;
                AppUtils.ContentSection(modifier, title, (u0.y_2) extra, subtitle, (ElveRelStyles) action, (ReadableList) icon, headline, (b0.m_2) composer, changedFlags, size);
                return I7.A_2.a;
            }
        }
    }
}
