/*
 * Pairs an employee model with an organization model; generated equality ignores the inherited
 * base fields.
 */
package com.drararix.pti.dingding.sync.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class OrgEmpModel extends CommonModel{

    private EmpModel empModel;
    private OrgModel orgModel;

}
