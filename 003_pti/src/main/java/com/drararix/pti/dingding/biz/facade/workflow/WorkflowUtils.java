/*
 * Copies a value into a Form only when its source name matches the expected one.
 */
package com.drararix.pti.dingding.biz.facade.workflow;

import com.drararix.shared.data.domain.request.Form;

import org.springframework.stereotype.Component;

@Component
public class WorkflowUtils {

    public void str2strField(Form f, String dingName, String dingValue, String dingField, String wqField){
        // A null value adds nothing, even when the names match.
        if (dingValue == null) {
            return ;
        }
        if(dingField.equals(dingName)){
            f.addField(wqField, dingValue);
        }
    }

}
