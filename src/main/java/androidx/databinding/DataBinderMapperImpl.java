package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name (the Android Gradle
 * plugin generates it in the application module). It collects the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brirafen.basiclib.DataBinderMapperImpl());
    addMapper(new com.brirafen.main.DataBinderMapperImpl());
    addMapper(new com.brirafen.deposit.DataBinderMapperImpl());
    addMapper(new com.brirafen.mail.DataBinderMapperImpl());
  }
}
