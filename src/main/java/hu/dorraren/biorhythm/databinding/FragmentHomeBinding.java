/*
 * Declares the home layout's binding: the graph view, the bindable BioViewModel variable with its
 * setter, and inflate(), which HomeFragment calls with its container.
 */
package hu.dorraren.biorhythm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import hu.dorraren.biorhythm.BioGraphView;
import hu.dorraren.biorhythm.BioViewModel;
import hu.dorraren.biorhythm.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final BioGraphView graph;

  /**
   * Stays null until setViewModel runs; the concrete binding reads it again in each pass.
   */
  @Bindable
  protected BioViewModel mViewModel;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, BioGraphView graph) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graph = graph;
  }

  public abstract void setViewModel(@Nullable BioViewModel viewModel);

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The container supplies layout params; with attachToRoot false, the caller returns the root
    // for the fragment manager to attach.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
