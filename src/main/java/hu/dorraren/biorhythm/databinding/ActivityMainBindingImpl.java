/*
 * Builds the main layout's binding from one scan of the view tree and keeps its rebinding in step
 * with the included app bar binding. The static tables tell the scan where each view lands in a
 * nine-slot array, and the constructor casts those slots into the fields. The invalidate, pending
 * and execute methods all pass on to the app bar binding, because this layout has no variables of
 * its own.
 */
package hu.dorraren.biorhythm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.navigation.NavigationView;
import hu.dorraren.biorhythm.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // The include tagged in the root, slot 0, fills slot 1 with a binding for app_bar_main.
    sIncludes.setIncludes(0, new String[] {"app_bar_main"}, new int[] {1}, new int[] {R.layout.app_bar_main});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 8 come from view ids; with the root and the include, that makes the nine slots
    // given to mapBindings.
    sViewsWithIds.put(R.id.nav_view, 2);
    sViewsWithIds.put(R.id.person_spinner, 3);
    sViewsWithIds.put(R.id.addicon, 4);
    sViewsWithIds.put(R.id.deleteicon, 5);
    sViewsWithIds.put(R.id.darkmodeswitch, 6);
    sViewsWithIds.put(R.id.moonswitch, 7);
    sViewsWithIds.put(R.id.copyright, 8);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (AppBarMainBinding) bindings[1],
        (TextView) bindings[8], (MaterialSwitch) bindings[6], (ImageView) bindings[5],
        (DrawerLayout) bindings[0], (MaterialSwitch) bindings[7], (NavigationView) bindings[2],
        (Spinner) bindings[3]);
    this.drawerLayout.setTag(null);
    setContainedBinding(this.appBarMain);
    setRootTag(root);
    // Replaces the all-ones starting value with a single pending bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    appBarMain.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Checked under the lock that executeBindings clears the flags under; if they are clear,
      // pending work can only be in the app bar.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return appBarMain.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so any id is answered with true and changes nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The app bar's bindings run inside this pass.
    executeBindingsOn(appBarMain);
  }
}
