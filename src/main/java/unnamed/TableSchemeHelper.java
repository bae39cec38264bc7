package unnamed;

/**
 * Table scheme of a {@link TableRecord}, built as {@link RecordBeanHelper} builds it.
 */
public final class TableSchemeHelper {

    private TableSchemeHelper() {
    }

    public static String buildScheme(TableRecord record) {
        return RecordBeanHelper.buildTableScheme(record);
    }
}
