package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name (the Android Gradle
 * plugin generates it in the application module). It adds the app module's mapper, which brings in the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brirafen.minibox.DataBinderMapperImpl());
  }
}
