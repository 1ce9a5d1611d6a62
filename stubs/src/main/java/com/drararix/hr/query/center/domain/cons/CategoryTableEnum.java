// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.cons.CategoryTableEnum: called members only, written from the callers.
package com.drararix.hr.query.center.domain.cons;

/**
 * Tables of the query center with their category ids (personal profile 1200 and contact 1203 as the callers name them; the same as
 * CategoryIdEnum's for the same table).
 */
public enum CategoryTableEnum {
    WORK_UNIT(1001L, "work_unit"), PERSONAL_PROFILE(1200L, "personal_profile"), CONTACT(1203L, "contact"),
    POSITION(1004L, "position"), WORK_UNIT_APPROVAL(1005L, "work_unit_approval"), EMPLOYEE_BANK(1223L, "employee_bank");

    private final Long categoryId;
    private final String table;

    CategoryTableEnum(Long categoryId, String table) {
        this.categoryId = categoryId;
        this.table = table;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getTable() {
        return table;
    }
}
