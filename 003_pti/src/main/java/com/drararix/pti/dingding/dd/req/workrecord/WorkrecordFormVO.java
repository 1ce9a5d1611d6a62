/*
 * One title and content row shown on a work record's form.
 */
package com.drararix.pti.dingding.dd.req.workrecord;

import lombok.Data;

@Data
public class WorkrecordFormVO {
    private String title;
    private String content;
}
