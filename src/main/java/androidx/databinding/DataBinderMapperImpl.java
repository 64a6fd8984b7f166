package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name (the Android Gradle
 * plugin generates it in the application module): the app's mapper, which collects every
 * module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brirafen.minibox.DataBinderMapperImpl());
  }
}
