package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, as the data-binding compiler writes it: it merges
 * the app's mapper (ego.now.driver.DataBinderMapperImpl) and, through it, the adapters library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ego.now.driver.DataBinderMapperImpl());
  }
}
