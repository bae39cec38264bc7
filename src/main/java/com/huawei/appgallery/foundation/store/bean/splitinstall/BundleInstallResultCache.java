/*
 * Database record that caches a split-bundle install result in the table BundleInstallResults. It
 * has the same eight fields as the bundle install report request plus a service type.
 */
package com.huawei.appgallery.foundation.store.bean.splitinstall;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import unnamed.TableRecord;
import unnamed.TableSchemeHelper;

/**
 * 分包安装结果上报缓存
 */
public class BundleInstallResultCache extends JsonBean implements TableRecord {

    public static final String TABLE_NAME = "BundleInstallResults";

    /**
     * 应用包名
     */
    public String pkgName_ = "";

    /**
     * 安装结果
     */
    public int result_;

    /**
     * 错误原因
     */
    public String reason_;

    /**
     * 安装类型
     */
    public int installType_;

    /**
     * 版本号
     */
    public int versionCode_;

    /**
     * 任务id
     */
    public String tid_;

    /**
     * 分包标识
     */
    public String featureTarget_;

    /**
     * 分包名
     */
    public String featureName_;

    /**
     * 服务类型
     */
    public int serviceType_;

    @Override
    public String getTableScheme() {
        // The table scheme is built by TableSchemeHelper from this record itself.
        return TableSchemeHelper.buildScheme(this);
    }

    @Override
    public boolean isFiledCutUnderline() {
        // Returns true for every instance of this record type.
        return true;
    }

    @Override
    public String getDefaultTableName() {
        return TABLE_NAME; // 数据库表名
    }
}
