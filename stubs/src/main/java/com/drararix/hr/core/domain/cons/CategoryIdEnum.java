// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.CategoryIdEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

/**
 * Object categories of the HR data: id and table. The ids are this stand-in's own numbers and
 * agree with CategoryTableEnum of the query center for the same table.
 */
public enum CategoryIdEnum {
    WORK_UNIT(1001L, "work_unit"), PROFILE_INFORMATION(1200L, "personal_profile"), HR_DIMISSION(1006L, "hr_dimission");

    private final Long categotyId;
    private final String table;

    CategoryIdEnum(Long categotyId, String table) {
        this.categotyId = categotyId;
        this.table = table;
    }

    public Long getCategotyId() {
        return categotyId;
    }

    public String getTable() {
        return table;
    }

    public static CategoryIdEnum getByCategotyId(Long categotyId) {
        for (CategoryIdEnum e : values()) {
            if (e.categotyId.equals(categotyId)) {
                return e;
            }
        }
        return null;
    }
}
