/*
 * Lombok supplies getters, setters and value equality over both fields.
 */
package com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody;

import lombok.Data;

/**
 * A SuccessFactors picklist value: its external code and label.
 */
@Data
public class SfFoundationBo {
    private String externalCode;
    private String labelName;
}
