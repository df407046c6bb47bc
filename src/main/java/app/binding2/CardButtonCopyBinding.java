package app.binding2;

import android.view.View;
import android.widget.Button;

import com.google.android.material.card.MaterialCardView;

/**
 * Same shape as CardButtonBinding. The card view is what getRoot returns.
 */
public final class CardButtonCopyBinding implements v4.RootBinding {
    public final MaterialCardView cardView;
    public final Button actionButton;
    
    public CardButtonCopyBinding(MaterialCardView cardView, Button actionButton) {
        this.cardView = cardView;
        this.actionButton = actionButton;
    }
    
    @Override
    public final View getRoot() {
        return cardView;
    }
}
