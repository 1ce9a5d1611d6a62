/*
 * One expense line: name, code and an Integer amount.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

@Data
public class ExpenseItemsDto {
    private String expenseName;
    private String expenseCode;
    private Integer amount;
}
