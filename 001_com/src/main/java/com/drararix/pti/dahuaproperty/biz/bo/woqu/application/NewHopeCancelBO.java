/*
 * Lombok-generated bean carrying an operation type, audit node and nested handler person.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

@Data
public class NewHopeCancelBO {
    private String operationType;
    private String auditNode;
    private NewHopeCancelPersonBO handler;
}
