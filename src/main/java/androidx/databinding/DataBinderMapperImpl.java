package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, which the data binding compiler writes for
 * an app: it hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every layout lookup is handed on to this one added mapper.
        addMapper(new com.norsavia.dpc.DataBinderMapperImpl());
    }
}
