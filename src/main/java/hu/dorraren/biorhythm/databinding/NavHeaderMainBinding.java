/*
 * Holds the drawer header's greeting and birthday text views, which the concrete subclass takes
 * from slots 2 and 1 of its scan.
 */
package hu.dorraren.biorhythm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NavHeaderMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView greetTextView;

  protected NavHeaderMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView birthdayText, TextView greetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayText = birthdayText;
    this.greetTextView = greetTextView;
  }
}
