/*
 * Turns a command reply, given as a list of strings whose first entry is JSON and whose later
 * entries hold binary data, into a typed object. parser trims the first entry and deserializes it
 * into the class the subclass names. If the subclass asks, it then copies indexed entries into
 * String fields marked with HSBinData. Last it calls setBinData so a subclass can resolve its own
 * references. Every step reads the same datas list.
 */
package com.drararix.pti.device.platform.hs.cmdresult;

import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.hs.pojo.HSBinData;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class HSAbstractCmdResult<T> {

    private List<String> datas;

    public HSAbstractCmdResult(List<String> datas){
        this.datas = datas;
    }

    protected abstract Class<T> getClazz();
    protected abstract boolean hasFieldBinData();

    protected void setBinData(T obj, List<String> datas) {
    }

    /**
     * Returns null for a null or empty list, or when deserialization yields null, so the later
     * steps never see a null object.
     */
    public T parser() {
        //第一条是JSON，其余为二进制数据
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        String jsonString = datas.get(0);
        if (StringUtils.isNotBlank(jsonString)) {
            //去掉首尾空白
            jsonString = jsonString.trim();
        }

        Class<T> clazz = getClazz();
        T obj = GsonUtil.fromJsonTry(jsonString,clazz);
        if (obj == null) {
            return obj;
        }

        //处理字段注解
        if (hasFieldBinData()) {
            // Annotated fields are filled before the subclass hook, so setBinData sees them
            // already set.
            setFieldBinData(clazz,obj);
        }

        //处理子类
        setBinData(obj,datas);
        return obj;
    }

    private void setFieldBinData(Class<T> clazz,T obj){
        Field[] fields = clazz.getDeclaredFields();
        if (fields == null) {
            return ;
        }
        for (Field field : fields) {
            Class<?> type = field.getType();
            if (type != String.class) {
                continue;
            }
            HSBinData annotation = field.getAnnotation(HSBinData.class);

            if (annotation == null) {
                continue;
            }
            int index = annotation.index();
            // Index 0 is the JSON itself, so only indexes 1 to size-1 are used; with three
            // entries, index 2 is copied and index 3 is skipped.
            if (index <= 0 || index >= datas.size()) {
                continue;
            }
            String string = datas.get(index);
            if (string == null) {
                continue;
            }
            //反射赋值
            try {
                field.setAccessible(true);
                field.set(obj,string);
                field.setAccessible(false);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                continue;
            }
        }
    }
}
