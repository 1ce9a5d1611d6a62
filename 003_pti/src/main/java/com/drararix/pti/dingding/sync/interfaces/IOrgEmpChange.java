/*
 * Gives one place to reach the collaborators a sync uses: both org-and-emp sides, the four
 * existence lookups, the transform and both change checks.
 */
package com.drararix.pti.dingding.sync.interfaces;

public interface IOrgEmpChange {

    IWqOrgAndEmp getWqOrgAndEmp();

    IExistWqDept getExistWqDept();

    IExistOtherDept getExistOtherDept();

    IExistWqEmp getExistWqEmp();

    IExistOtherEmp getExistOtherEmp();

    IOrgEmpTransform getOrgEmpTransform();

    ICorpOrgAndEmp getCorpOrgAndEmp();

    IOther2WqDataChange getOther2WqDataChange();

    IWq2OtherDataChange getWq2OtherDataChange();
}
