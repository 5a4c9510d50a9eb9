/*
 * Keeps the graph in step with four LiveData of the BioViewModel: birthday, current day, full moon
 * and the moon switch. Each LiveData is observed in its own local slot, 0 to 3, and a change there
 * sets that slot's dirty bit. The next pass then sends only the changed values through the static
 * adapters in BioGraphViewKt. A new view model or invalidateAll sets a bit that every slot's mask
 * shares, so all four LiveData are observed again and their values sent again.
 */
package hu.dorraren.biorhythm.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import hu.dorraren.biorhythm.BR;
import hu.dorraren.biorhythm.BioGraphView;
import hu.dorraren.biorhythm.BioGraphViewKt;
import hu.dorraren.biorhythm.BioViewModel;
import java.time.LocalDate;
import java.time.ZonedDateTime;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  @NonNull
  private final FrameLayout mboundView0;

  // flag 0 (0x1L): viewModel.birthDay
  // flag 1 (0x2L): viewModel.currentDay
  // flag 2 (0x4L): viewModel.fullMoon
  // flag 3 (0x8L): viewModel.showMoon
  // flag 4 (0x10L): viewModel
  // flag 5 (0x20L): null
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are no include or id tables: the root and the graph, slots 0 and 1, are found from
    // their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observed LiveData slots that onFieldChange and updateLiveDataRegistration
    // use.
    super(bindingComponent, root, 4, (BioGraphView) bindings[1]);
    this.graph.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is in all four masks in executeBindings, for example 0x20 & 0x31 = 0x20, so the first
      // pass sends every value.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((BioViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BioViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // 0x10 is also in all four masks, so a new model, or null, makes all four slots observe
      // again and send their values.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each of the four LiveData fields marks its own flag.
    if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 4) {
      synchronized (this) {
        // For example, a full-moon change arrives as slot 2 and sets 1L << 2 = 0x4, and then only
        // the 0x34 mask matches.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copied and cleared under the lock, so a change that arrives during the pass sets a fresh
      // bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The field is read once, so the whole pass works on the same model.
    BioViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x31L) != 0) {
      LiveData<LocalDate> data = viewModel != null ? viewModel.getBirthDay() : null;
      // Moves the slot 0 observer onto this LiveData, or removes it when there is no model.
      updateLiveDataRegistration(0, data);
      // A missing model or LiveData sends null to the adapter.
      BioGraphViewKt.bindBirthDay(this.graph, data != null ? data.getValue() : null);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      LiveData<LocalDate> data = viewModel != null ? viewModel.getCurrentDay() : null;
      updateLiveDataRegistration(1, data);
      BioGraphViewKt.bindCurrentDay(this.graph, data != null ? data.getValue() : null);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      LiveData<ZonedDateTime> data = viewModel != null ? viewModel.getFullMoon() : null;
      updateLiveDataRegistration(2, data);
      BioGraphViewKt.bindFullMoon(this.graph, data != null ? data.getValue() : null);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      LiveData<Boolean> data = viewModel != null ? viewModel.getShowMoon() : null;
      updateLiveDataRegistration(3, data);
      BioGraphViewKt.bindShowMoon(this.graph, data != null ? data.getValue() : null);
    }
  }
}
