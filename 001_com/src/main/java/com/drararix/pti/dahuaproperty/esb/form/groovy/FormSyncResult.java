/*
 * Extension result that carries one Response with an untyped Object payload. The field is null
 * after the no-argument constructor.
 */
package com.drararix.pti.dahuaproperty.esb.form.groovy;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.groovy.IExtendResult;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FormSyncResult implements IExtendResult {
    private Response<Object> object;
}
