/*
 * Base for fluent validation chains, where each check adds a filter to a shared list and doExecute
 * passes only when every filter matches. Here the formula-based checks throw, while the shorter
 * assigneeEid and status overloads forward to them with default JSON paths. A subclass that
 * overrides the formula versions therefore gets both forms.
 */
package com.drararix.pti.esb.form.validate.chain;

import com.drararix.pti.esb.form.cons.FormDefaultJsonPathCons;
import com.drararix.pti.esb.form.validate.IChain;
import com.drararix.pti.esb.form.validate.IFilter;
import com.drararix.pti.esb.form.validate.IOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用校验模版
 */
public class CommonValidChain implements IChain, IOperate {

    protected Object source;

    //过滤器池
    protected List<IFilter> filters = new ArrayList<>();

    /**
     * Filters run in insertion order and stop at the first failure; with results pass, fail, pass,
     * the third filter is never called. An empty list yields true.
     */
    @Override
    public boolean doExecute() {
        for (IFilter filter : filters) {
            boolean pass = filter.match();
            if (!pass) {
                return false;
            }
        }
        return true;
    }

    @Override
    public CommonValidChain eq(String formula, Object aspect) {
        throw new RuntimeException("common class do not support method...");
    }

    @Override
    public CommonValidChain contains(String formula, List<Object> aspect) {
        throw new RuntimeException("common class do not support method...");
    }

    @Override
    public CommonValidChain assigneeEid(Long cid, Object aspect) {
        return assigneeEid(cid, FormDefaultJsonPathCons.Assigner.getJsonPath(), aspect);
    }

    @Override
    public CommonValidChain assigneeEid(Long cid, String formula, Object aspect) {
        throw new RuntimeException("common class do not support method...");
    }

    @Override
    public CommonValidChain status(List<Object> status) {
        return status(FormDefaultJsonPathCons.FORM_STATUS.getJsonPath(), status);
    }

    @Override
    public CommonValidChain status(String formula, List<Object> status) {
        throw new RuntimeException("common class do not support method...");
    }

}
