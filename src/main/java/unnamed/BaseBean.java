package unnamed;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * Abstract parent for beans built on JsonBean that can also be kept as table rows: by default the
 * table is named after the class and its columns are the public fields.
 */
public abstract class BaseBean extends JsonBean implements RecordBean {

    /**
     * The columns follow the bean's public fields (RecordBeanHelper).
     */
    @Override
    public String getTableScheme() {
        return RecordBeanHelper.buildTableScheme(this);
    }

    @Override
    public String getDefaultTableName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isFiledCutUnderline() {
        return false;
    }
}
