/*
 * Binds the item_search_autocomplete layout, whose root is itself a TextView: bind passes that one
 * view as both constructor arguments, so all four fields and getRoot refer to the same TextView.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import vn.norsato.seenow.tv.R;

public final class TwoTextBinding implements androidx.viewbinding.ViewBinding {
    public final TextView firstText;
    public final TextView secondText;

  @NonNull
  public final TextView txtSecond;

  @NonNull
  public final TextView actionButton;
    
    public TwoTextBinding(TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    // txtSecond mirrors secondText and actionButton mirrors firstText.
    this.txtSecond = secondText;
    this.actionButton = firstText;
    }
    
    @Override
    public final View getRoot() {
        return firstText;
    }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // No child lookup is needed; the cast fails with ClassCastException if the layout's root is
    // not a TextView.
    return new TwoTextBinding((TextView) rootView, (TextView) rootView);
  }
}
