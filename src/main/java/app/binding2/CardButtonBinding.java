/*
 * Holds a card root and its action button for the item_button layout; inflate creates the view
 * tree and hands it to bind, which looks up the button and fails at once if the layout lacks it.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;

import com.google.android.material.card.MaterialCardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class CardButtonBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialCardView cardView;
    public final Button actionButton;
    
    public CardButtonBinding(MaterialCardView cardView, Button actionButton) {
        this.cardView = cardView;
        this.actionButton = actionButton;
    }
    
    @Override
    public final View getRoot() {
        return cardView;
    }

  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params; because the
    // view is added by hand afterwards, passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonBinding bind(@NonNull View rootView) {
    Button btnAction = rootView.findViewById(R.id.btn_action);
    if (btnAction == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_action));
    }
    // The layout's root must be a MaterialCardView, or this cast throws ClassCastException.
    return new CardButtonBinding((MaterialCardView) rootView, btnAction);
  }
}
