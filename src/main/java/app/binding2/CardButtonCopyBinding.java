/*
 * Works like the card button binding but for the item_profile_watchlist layout: inflate builds the
 * tree, and bind finds the btn_action_copy button and wraps it with the card root, throwing if the
 * button is absent.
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

public final class CardButtonCopyBinding implements androidx.viewbinding.ViewBinding {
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

  @NonNull
  public static CardButtonCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonCopyBinding bind(@NonNull View rootView) {
    // findViewById also checks rootView itself, so the id may sit on the root or on any
    // descendant; a miss becomes a NullPointerException naming the resource.
    Button btnActionCopy = rootView.findViewById(R.id.btn_action_copy);
    if (btnActionCopy == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_action_copy));
    }
    // Casting assumes the layout's root is a MaterialCardView.
    return new CardButtonCopyBinding((MaterialCardView) rootView, btnActionCopy);
  }
}
