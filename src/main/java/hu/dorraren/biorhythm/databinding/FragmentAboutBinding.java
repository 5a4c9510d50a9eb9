/*
 * Holds the about layout's back button and its two text views, and offers inflate() as the way to
 * build this binding inside a fragment's container.
 */
package hu.dorraren.biorhythm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import hu.dorraren.biorhythm.R;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button aboutBackButton;

  @NonNull
  public final TextView textBioOne;

  @NonNull
  public final TextView textBioTwo;

  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button aboutBackButton, TextView textBioOne, TextView textBioTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutBackButton = aboutBackButton;
    this.textBioOne = textBioOne;
    this.textBioTwo = textBioTwo;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout params and is attached to only when attachToRoot is true;
    // AboutFragment passes false and returns the root itself.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
