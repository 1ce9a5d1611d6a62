/*
 * Request that adds a check status to the common form-handling request fields.
 */
package com.drararix.pti.esb.form.controller.req;

import lombok.Data;

@Data
public class CommonFormCheckRequest extends CommonFormHandleRequest {

    private Integer checkStatus;

}
