package com.drararix.pti.esb.todo.custom;

import com.drararix.pti.esb.todo.config.TodoEvent;
import com.drararix.pti.esb.todo.dto.TodoMqDto;

import java.util.List;
import java.util.function.Predicate;

public class TemplateTodoCondition {

    public static Predicate<TodoMqDto> cc() {
        return (param) -> TodoEvent.CC.getAbbreviation().equals(param.getOperateOpt());
    }

    public static Predicate<TodoMqDto> auditPass() {
        return (param) -> TodoEvent.AUDIT_PASS.getAbbreviation().equals(param.getOperateOpt());
    }

    /**
     * Only a termination sent with operateTypeTag true (an operation call, not a callback)
     * matches; a callback termination fails this predicate.
     */
    public static Predicate<TodoMqDto> auditTerminate() {
        return (param) ->
                TodoEvent.AUDIT_TERMINATE.getAbbreviation().equals(param.getOperateOpt())
                        && param.isOperateTypeTag();
    }

    /**
     * retToSubCreate and retToSubDel split RET_TO_SUB by oldWaitTask, so exactly one of the two
     * matches each such message.
     */
    public static Predicate<TodoMqDto> retToSubCreate() {
        return (param) ->
                TodoEvent.RET_TO_SUB.getAbbreviation().equals(param.getOperateOpt())
                        && !param.isOldWaitTask();
    }

    public static Predicate<TodoMqDto> retToSubDel() {
        return (param) ->
                TodoEvent.RET_TO_SUB.getAbbreviation().equals(param.getOperateOpt())
                        && param.isOldWaitTask();
    }

    /**
     * The four delegate predicates cover each combination of operateTypeTag and oldWaitTask once:
     * One is true/false, Two true/true, Three false/false, Four false/true.
     */
    public static Predicate<TodoMqDto> delegateOne() {
        return (param) ->
                TodoEvent.DELEGATE.getAbbreviation().equals(param.getOperateOpt())
                        && param.isOperateTypeTag() && !param.isOldWaitTask();
    }

    public static Predicate<TodoMqDto> delegateTwo() {
        return (param) ->
                TodoEvent.DELEGATE.getAbbreviation().equals(param.getOperateOpt())
                        && param.isOperateTypeTag() && param.isOldWaitTask();
    }

    public static Predicate<TodoMqDto> delegateThree() {
        return (param) ->
                TodoEvent.DELEGATE.getAbbreviation().equals(param.getOperateOpt())
                        && !param.isOperateTypeTag() && !param.isOldWaitTask();
    }

    public static Predicate<TodoMqDto> delegateFour() {
        return (param) ->
                TodoEvent.DELEGATE.getAbbreviation().equals(param.getOperateOpt())
                        && !param.isOperateTypeTag() && param.isOldWaitTask();
    }

    public static Predicate<TodoMqDto> rejectOne() {
        return (param) -> {
            // Matches when the current operator is the only auditor: list [7] with operator 7
            // gives true, while [7, 9] gives false. equals compares the Integer values, and a null
            // list throws once operateOpt is REJECT.
            List<Integer> auditorEidList = param.getAuditorEidList();
            Integer currentOperatorEid = param.getCurrentOperatorEid();

            return TodoEvent.REJECT.getAbbreviation().equals(param.getOperateOpt())
                    && auditorEidList.size() == 1 && auditorEidList.get(0).equals(currentOperatorEid);
        };
    }

    public static Predicate<TodoMqDto> rejectTwo() {
        return (param) ->
                TodoEvent.REJECT.getAbbreviation().equals(param.getOperateOpt());
    }

    public static Predicate<TodoMqDto> passZero() {
        return (param) ->
                TodoEvent.PASS.getAbbreviation().equals(param.getOperateOpt())
                        && !param.isOldWaitTask();
    }

    public static Predicate<TodoMqDto> passOne() {
        return (param) -> {
            List<Integer> auditorEidList = param.getAuditorEidList();
            Integer currentOperatorEid = param.getCurrentOperatorEid();

            return TodoEvent.PASS.getAbbreviation().equals(param.getOperateOpt())
                    && param.isOldWaitTask() && auditorEidList.size() == 1 && auditorEidList.get(0).equals(currentOperatorEid);
        };
    }

    /**
     * Accepts every message passOne accepts, since passOne only adds the single-auditor test on
     * top of this one.
     */
    public static Predicate<TodoMqDto> passTwo() {
        return (param) -> TodoEvent.PASS.getAbbreviation().equals(param.getOperateOpt()) && param.isOldWaitTask();
    }

    /**
     * Ignores operateOpt entirely and matches any message whose oldWaitTask is false.
     */
    public static Predicate<TodoMqDto> last() {
        return (param) -> !param.isOldWaitTask();
    }
}
