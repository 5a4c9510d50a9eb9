package hu.dorraren.biorhythm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.navigation.NavigationView;
import hu.dorraren.biorhythm.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addicon;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final MaterialSwitch darkmodeswitch;

  @NonNull
  public final ImageView deleteicon;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MaterialSwitch moonswitch;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Spinner personSpinner;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addicon, AppBarMainBinding appBarMain, TextView copyright,
      MaterialSwitch darkmodeswitch, ImageView deleteicon, DrawerLayout drawerLayout,
      MaterialSwitch moonswitch, NavigationView navView, Spinner personSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addicon = addicon;
    this.appBarMain = appBarMain;
    this.copyright = copyright;
    this.darkmodeswitch = darkmodeswitch;
    this.deleteicon = deleteicon;
    this.drawerLayout = drawerLayout;
    this.moonswitch = moonswitch;
    this.navView = navView;
    this.personSpinner = personSpinner;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates activity_main with no parent and unattached, using the default component;
    // DataBindingUtil turns the layout id into the concrete binding class through its mapper.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, DataBindingUtil.getDefaultComponent());
  }
}
