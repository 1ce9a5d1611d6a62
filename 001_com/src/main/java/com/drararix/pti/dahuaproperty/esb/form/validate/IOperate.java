/*
 * Builder contract for adding checks to a chain; each method takes an expression locating a value
 * and the expected values, returning a chain for fluent calls.
 */
package com.drararix.pti.dahuaproperty.esb.form.validate;

import com.drararix.pti.dahuaproperty.esb.form.validate.chain.CommonValidChain;

import java.util.List;

public interface IOperate {

    CommonValidChain eq(String formula, Object aspect);

    CommonValidChain contains(String formula, List<Object> aspect);

    CommonValidChain assigneeEid(Long cid, Object aspect);

    CommonValidChain assigneeEid(Long cid, String formula, Object aspect);

    CommonValidChain status(List<Object> status);

    CommonValidChain status(String formula, List<Object> status);
}
