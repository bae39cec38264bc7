/*
 * Holds two serialized integer display fields, each starting at -1 until assigned.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.component;

import unnamed.BaseBean;
import unnamed.SerializedField;

public class NormalCardComponentData extends BaseBean {

    @SerializedField
    public int customDisplayField = -1;

    @SerializedField
    public int customDisplayField1 = -1;
}
