/*
 * Keeps the app bar layout's toolbar; a parent binding reaches it through appBarMain, and the
 * concrete subclass takes it from the scanned tree.
 */
package hu.dorraren.biorhythm.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class AppBarMainBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  protected AppBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
