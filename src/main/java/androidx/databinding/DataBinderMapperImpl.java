package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it defers to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.telnovan.huangmei.DataBinderMapperImpl());
  }
}
