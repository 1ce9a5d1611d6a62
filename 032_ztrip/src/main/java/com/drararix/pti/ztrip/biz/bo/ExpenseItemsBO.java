/*
 * One expense item: its name, its code and an Integer amount.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class ExpenseItemsBO {
    private String expenseName;
    private String expenseCode;
    private Integer amount;
}
