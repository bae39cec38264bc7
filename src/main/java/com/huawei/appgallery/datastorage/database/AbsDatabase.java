/*
 * Base class that a concrete database supplies its name, version, entity classes and creation SQL
 * through; the constructor is the one AbsDataDAO looks up by reflection.
 */
package com.huawei.appgallery.datastorage.database;

import android.content.Context;

import java.util.List;

import unnamed.DbEntity;
import unnamed.FieldProcess;
import unnamed.ProcessRegistry;

public abstract class AbsDatabase {
    public AbsDatabase(Context context) {
    }

    /**
     * 注册一个过程
     *
     * @param javaType 字段原始类型
     * @param process  处理
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void registerProcess(Class javaType, FieldProcess process) {
        // Writes into the shared ProcessRegistry map, so a registration affects field handling for
        // every database.
        ProcessRegistry.PROCESS_MAP.put(javaType, process);
    }

    /**
     * 数据库名字
     */
    public abstract String getDatabaseName();

    /**
     * 数据库版本
     */
    public abstract int getVersion();

    /**
     * 数据表 {@link DbEntity}
     */
    public abstract List<Class<? extends DbEntity>> getTables();

    public abstract List<String> getCreateSqls();
}
