/*
 * Integer ids for the bindable properties that the mapper converts back to names.
 */
package hu.dorraren.biorhythm;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
