/*
 * Lombok-generated callback payload with ids, group, opt and msgKey, and no logic of its own.
 */
package com.drararix.pti.esb.form.dto;

import lombok.Data;

@Data
public class ThirdFormCallBackDto {

    private Long cid;

    private String group;

    private Long categoryId;

    private String formDataBid;

    private String otherId;

    private String opt;

    private String msgKey;

}
