/*
 * Bundles the collaborators that organisation and employee sync needs behind the IOrgEmpChange
 * getters. Five of them are injected once as fields. The four existence-check components are
 * looked up through SpringContextUtil on every getter call, so each call returns whatever bean the
 * context holds at that moment.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.IExistOtherDept;
import com.drararix.pti.dingding.sync.interfaces.IExistOtherEmp;
import com.drararix.pti.dingding.sync.interfaces.IExistWqDept;
import com.drararix.pti.dingding.sync.interfaces.IExistWqEmp;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpTransform;
import com.drararix.pti.dingding.sync.interfaces.IOther2WqDataChange;
import com.drararix.pti.dingding.sync.interfaces.IWq2OtherDataChange;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean; the sync services in this package receive an IOrgEmpChange through
 * their init methods.
 */
@Component
public class DingOrgEmpChange implements IOrgEmpChange {

    @Resource
    private IWqOrgAndEmp wqOrgAndEmp;
    @Resource
    private IOrgEmpTransform orgEmpTransform;
    @Resource
    private IWq2OtherDataChange wq2OtherDataChange;
    @Resource
    private ICorpOrgAndEmp corpOrgAndEmp;
    @Resource
    private IOther2WqDataChange other2WqDataChange;

    @Override
    public IWqOrgAndEmp getWqOrgAndEmp() {
        return wqOrgAndEmp;
    }

    /**
     * The bean is resolved at call time instead of injected, so it must be present in the context
     * whenever this getter runs.
     */
    @Override
    public IExistWqDept getExistWqDept() {
        return SpringContextUtil.getBean(IExistWqDept.class);
    }

    @Override
    public IExistOtherDept getExistOtherDept() {
        return SpringContextUtil.getBean(IExistOtherDept.class);
    }

    @Override
    public IExistWqEmp getExistWqEmp() {
        return SpringContextUtil.getBean(IExistWqEmp.class);
    }

    @Override
    public IExistOtherEmp getExistOtherEmp() {
        return SpringContextUtil.getBean(IExistOtherEmp.class);
    }

    @Override
    public IOrgEmpTransform getOrgEmpTransform() {
        return orgEmpTransform;
    }

    @Override
    public ICorpOrgAndEmp getCorpOrgAndEmp() {
        return corpOrgAndEmp;
    }

    @Override
    public IOther2WqDataChange getOther2WqDataChange() {
        return other2WqDataChange;
    }

    @Override
    public IWq2OtherDataChange getWq2OtherDataChange() {
        return wq2OtherDataChange;
    }
}
