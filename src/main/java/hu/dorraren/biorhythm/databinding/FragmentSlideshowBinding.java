/*
 * Holds the slideshow layout's one text view, which the concrete subclass takes from slot 1 of its
 * scan.
 */
package hu.dorraren.biorhythm.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSlideshowBinding extends ViewDataBinding {
  @NonNull
  public final TextView textSlideshow;

  protected FragmentSlideshowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textSlideshow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textSlideshow = textSlideshow;
  }
}
