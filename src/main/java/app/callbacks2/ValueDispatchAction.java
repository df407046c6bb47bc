/*
 * Adapts a one-argument action into an Action0. On each call it reads contentType from the
 * captured SearchModel, passes it to the action and returns VoidResult.INSTANCE; every kind
 * behaves the same.
 */
package app.callbacks2;

import app.content.ContentType2;
import app.search2.SearchModel;

import base.VoidResult;

import functions.Action0;
import functions.Action1;

// Passes the holder's content type to the captured action.
public final class ValueDispatchAction implements Action0 {

    public final int kind;
    public final Action1 action;
    public final SearchModel holder;

    /**
     * Nothing is read here; a null holder or action throws NullPointerException only when invoke
     * runs.
     */
    public ValueDispatchAction(Action1 action, SearchModel holder, int kind) {
        this.kind = kind;
        this.action = action;
        this.holder = holder;
    }

    /**
     * contentType is read at call time, not captured at construction, so each call passes whatever
     * the holder's field holds then, null included.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ContentType2 contentType = this.holder.contentType;
                this.action.invoke(contentType);
                return VoidResult.INSTANCE;
            }
            case 1: {
                ContentType2 contentType = this.holder.contentType;
                this.action.invoke(contentType);
                return VoidResult.INSTANCE;
            }
            case 2: {
                ContentType2 contentType = this.holder.contentType;
                this.action.invoke(contentType);
                return VoidResult.INSTANCE;
            }
            default: {
                ContentType2 contentType = this.holder.contentType;
                this.action.invoke(contentType);
                return VoidResult.INSTANCE;
            }
        }
    }
}
