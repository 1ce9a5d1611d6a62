/*
 * Base for the device upload parsers: parse() returns null for an empty input list and otherwise
 * hands the list to the subclass's parse(List), and parseKeyValue gives subclasses one shared way
 * to turn key=value items into a map.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName ZktAbstractRequest
 **/
public abstract class ZktAbstractRequest<T> implements ZktCons {


    private List<String> data;

    public ZktAbstractRequest(List<String> data) {
        this.data = data;
    }

    /**
     * 数据解析
     * @return
     */
    public T parse(){
        if (Argument.isEmpty(data)){
            return null;
        }
        return parse(data);
    }

    protected abstract T parse(List<String> data);

    /**
     * Splits each item at the first occurrence of the separator and skips exactly one character
     * after it, so the separator is expected to be one character long. Items whose key or value
     * comes out empty are dropped, so "ErrMsg=" adds nothing, and a repeated key keeps its last
     * value; "pin=1008" gives pin -> 1008.
     */
    protected Map<String,String> parseKeyValue(String[] bodyData,String regex){

        if (bodyData == null || bodyData.length == 0){
            return Collections.emptyMap();
        }
        Map<String,String> map = new HashMap<>();
        for (String item : bodyData) {
            int index = item.indexOf(regex);
            String key = StringUtils.substring(item,0,index);
            String val = StringUtils.substring(item,index+1,item.length());
            if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(val)){
                map.put(key,val);
            }
        }
        return map;
    }

}
