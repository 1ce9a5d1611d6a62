/*
 * A single yes-or-no condition that a validation chain evaluates in sequence.
 */
package com.drararix.pti.esb.form.validate;

/**
 * @Description 过滤动作，判断是否满足校验条件。默认满足条件后下一步，不满足，结束责任链的流。
 */
public interface IFilter {

    boolean match();
}
