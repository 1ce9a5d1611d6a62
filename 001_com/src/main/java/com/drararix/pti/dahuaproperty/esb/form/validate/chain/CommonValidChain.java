/*
 * Base validation chain that holds an ordered list of filters and evaluates them in doExecute. Its
 * one-argument assigneeEid and status overloads fill in a default path and forward to the formula
 * overloads. Those overloads, like eq and contains, throw here, so a subclass only needs to
 * override the formula versions to make every builder method work.
 */
package com.drararix.pti.dahuaproperty.esb.form.validate.chain;

import com.drararix.pti.dahuaproperty.esb.form.cons.FormDefaultJsonPathCons;
import com.drararix.pti.dahuaproperty.esb.form.validate.IChain;
import com.drararix.pti.dahuaproperty.esb.form.validate.IFilter;
import com.drararix.pti.dahuaproperty.esb.form.validate.IOperate;

import java.util.ArrayList;
import java.util.List;

public class CommonValidChain implements IChain, IOperate {

    /**
     * Raw input the chain was built from; JsonValidChain stores its JSON text here.
     */
    protected Object source;

    /**
     * Filters run in the order they were added.
     */
    protected List<IFilter> filters = new ArrayList<>();

    @Override
    public boolean doExecute() {
        for (IFilter filter : this.filters) {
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
