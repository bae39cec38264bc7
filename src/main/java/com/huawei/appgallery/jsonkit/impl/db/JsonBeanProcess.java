/*
 * Stores a JsonBean-typed entity field in one database TEXT column as its JSON string, and
 * rebuilds the bean when reading. putValue casts the value and hands it to putJsonBean, which
 * writes bean.toJson(). readValue hands off to readJsonBean, which parses the column text and
 * fills the field with a new instance of the field's declared type. Failures on either side are
 * logged and swallowed rather than thrown, so the caller never sees them.
 */
package com.huawei.appgallery.jsonkit.impl.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.DbEntity;
import unnamed.DbFieldProcess;

/**
 * 为JsonBean类提供数据库域处理类
 *
 */
public class JsonBeanProcess implements DbFieldProcess {

    @Override
    public void putValue(ContentValues contentValues, String name, Object value) {
        putJsonBean(contentValues, name, (JsonBean) value);
    }

    /**
     * 将内容设置到contentValues中
     */
    public final void putJsonBean(ContentValues contentValues, String name, JsonBean bean) {
        // If toJson fails, the empty string is stored; readJsonBean later sees an empty column and
        // leaves the field at its default.
        String value = "";
        try {
            value = bean.toJson();
        } catch (IllegalAccessException e) {
            AppLog.logger.e(TAG, "jsonBeanToContentValue can not toJson: ", e);
        }
        contentValues.put(name, value);
    }

    private final static String TAG = "JsonBeanProcess";

    public static void readJsonBean(DbEntity entity, Cursor cursor, Field f, int index) {
        try {
            String value = cursor.getString(index);
            // Null or empty text skips the field. Otherwise the field's declared type needs a
            // no-argument constructor for newInstance to succeed.
            if (!TextUtils.isEmpty(value)) {
                JSONObject jObject = new JSONObject(value);
                JsonBean bean = (JsonBean) f.getType().newInstance();
                bean.fromJson(jObject);
                f.set(entity, bean);
            }
        } catch (JSONException e) {
            AppLog.logger.e(TAG, "getJsonBeanValue can not paser json: ", e);
        } catch (InstantiationException e) {
            AppLog.logger.e(TAG, "getJsonBeanValue can not instance: ", e);
        } catch (ClassNotFoundException e) {
            AppLog.logger.e(TAG, "getJsonBeanValue can not find class: ", e);
        } catch (IllegalAccessException e) {
            AppLog.logger.e(TAG, "getJsonBeanValue can not access class: ", e);
        }
    }

    @Override
    public void readValue(DbEntity dbEntity, Field field, Cursor cursor, int index) {
        readJsonBean(dbEntity, cursor, field, index);
    }

    @Override
    public String getSqlType() {
        return "TEXT";
    }
}
