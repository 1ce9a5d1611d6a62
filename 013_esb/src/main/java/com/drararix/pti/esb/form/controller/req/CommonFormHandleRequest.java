/*
 * Company id, group name and a wqBid that together name one form to handle.
 */
package com.drararix.pti.esb.form.controller.req;

import lombok.Data;

@Data
public class CommonFormHandleRequest {
    private Long cid;

    private String group;

    private String wqBid;
}
