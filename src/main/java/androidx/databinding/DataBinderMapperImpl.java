package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil instantiates; it hands on to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new hu.dorraren.biorhythm.DataBinderMapperImpl());
  }
}
