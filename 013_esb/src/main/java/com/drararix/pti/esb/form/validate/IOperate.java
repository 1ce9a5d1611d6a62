package com.drararix.pti.esb.form.validate;

import com.drararix.pti.esb.form.validate.chain.CommonValidChain;

import java.util.List;

/**
 * Each method adds one check and returns the chain, so calls can be strung together before
 * doExecute.
 */
public interface IOperate {

    /**
     * 等于判断
     * @param formula
     * @param aspect
     * @return
     */
    CommonValidChain eq(String formula, Object aspect);


    CommonValidChain contains(String formula, List<Object> aspect);


    /**
     * 判断当前任务的代办人是否在列表中
     * @param cid
     * @param aspects
     * @return
     */
    CommonValidChain assigneeEid(Long cid, Object aspects);

    /**
     * Same check, but reading the task key from the given path.
     */
    CommonValidChain assigneeEid(Long cid, String formula,  Object aspect);

    /**
     * 表单状态校验
     * @param status
     * @return
     */
    CommonValidChain status(List<Object> status);

    CommonValidChain status(String formula, List<Object> statusList);

}
