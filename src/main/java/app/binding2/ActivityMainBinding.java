/*
 * Ties the activity_main layout's views to typed fields. inflate builds the view tree, then bind
 * looks up each required child by ID and fails at once if one is absent, so a built binding always
 * holds four non-null views beside its root. Callers can either inflate a new tree or bind one
 * that already exists; both paths end in the same checks in bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.norsato.navigation.VTVprimeNavigationDrawer;
import vn.norsato.seenow.tv.R;
import vn.norsato.seenow.tv.presentation.widget.SnackView;

/**
 * Binding of activity_main: the navigation drawer, the screen of the chosen menu, the channel number being dialed and the message bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VTVprimeNavigationDrawer navigationDrawer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView channelNumberDisplay;

  @NonNull
  public final SnackView snackView;

  /**
   * Private, so every instance comes from bind, which has already checked each view.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull VTVprimeNavigationDrawer navigationDrawer, @NonNull FragmentContainerView fragmentContainer, @NonNull TextView channelNumberDisplay, @NonNull SnackView snackView) {
    this.rootView = rootView;
    this.navigationDrawer = navigationDrawer;
    this.fragmentContainer = fragmentContainer;
    this.channelNumberDisplay = channelNumberDisplay;
    this.snackView = snackView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, because inflating with attach set returns the
    // parent instead of the new root. The root is then added by hand so that bind always gets the
    // layout's own top view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup is checked before the next one, so the first missing ID throws and names its
    // resource, and none of the later views is looked up.
    VTVprimeNavigationDrawer navigationDrawer = rootView.findViewById(R.id.navigation_drawer);
    if (navigationDrawer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.navigation_drawer));
    }
    FragmentContainerView fragmentContainer = rootView.findViewById(R.id.fragment_container);
    if (fragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragment_container));
    }
    TextView channelNumberDisplay = rootView.findViewById(R.id.channel_number_display);
    if (channelNumberDisplay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.channel_number_display));
    }
    SnackView snackView = rootView.findViewById(R.id.snack_view);
    if (snackView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.snack_view));
    }
    // The cast means rootView must be the layout's top FrameLayout, not one of its children.
    return new ActivityMainBinding((FrameLayout) rootView, navigationDrawer, fragmentContainer, channelNumberDisplay, snackView);
  }
}
