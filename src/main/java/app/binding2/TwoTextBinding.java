package app.binding2;

import android.view.View;
import android.widget.TextView;

/**
 * getRoot returns firstText, so that text view is the layout's root.
 */
public final class TwoTextBinding implements v4.RootBinding {
    public final TextView firstText;
    public final TextView secondText;
    
    public TwoTextBinding(TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
    
    @Override
    public final View getRoot() {
        return firstText;
    }
}
