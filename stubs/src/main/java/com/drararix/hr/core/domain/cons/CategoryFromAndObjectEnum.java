// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.CategoryFromAndObjectEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

/**
 * Pairs an HR form category with its object category and table. The parts name no constant.
 */
public enum CategoryFromAndObjectEnum {
    ;

    private final Long categotyId;
    private final Long objectCategoryId;
    private final String table;

    CategoryFromAndObjectEnum(Long categotyId, Long objectCategoryId, String table) {
        this.categotyId = categotyId;
        this.objectCategoryId = objectCategoryId;
        this.table = table;
    }

    public Long getCategotyId() {
        return categotyId;
    }

    public Long getObjectCategoryId() {
        return objectCategoryId;
    }

    public String getTable() {
        return table;
    }
}
