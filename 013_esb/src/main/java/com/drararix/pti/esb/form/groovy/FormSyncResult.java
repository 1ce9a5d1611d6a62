/*
 * Extension result that wraps a Response<Object> holding the outcome of a form operation; Lombok
 * supplies the accessors and both constructors.
 */
package com.drararix.pti.esb.form.groovy;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.groovy.IExtendResult;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FormSyncResult implements IExtendResult {

    /**
     * 操作结果
     */
    private Response<Object> object;
}
