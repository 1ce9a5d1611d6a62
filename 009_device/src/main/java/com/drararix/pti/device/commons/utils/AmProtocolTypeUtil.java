/*
 * Converts the tags that AmTag lists for a protocol type into name/value pairs, using each tag's
 * description as the name and the tag itself as the value.
 */
package com.drararix.pti.device.commons.utils;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.shared.data.domain.bo.NameValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AmProtocolTypeUtil {

    public static List<NameValue> getAmTagList(AMProtocolType amType) {
        List<AmTag> amTagList = AmTag.getAmTagList(amType);
        // An empty lookup returns an immutable empty list rather than a new mutable one.
        if (Argument.isEmpty(amTagList)) {
            return Collections.emptyList();
        }
        List<NameValue> nameValueList=new ArrayList<>();
        amTagList.forEach(itemAmTag->{
            nameValueList.add(new NameValue(itemAmTag.getDesc(), itemAmTag.getTag()));
        });
        return nameValueList;
    }
}
