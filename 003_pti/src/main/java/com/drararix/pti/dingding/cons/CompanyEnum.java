/*
 * Maps two fixed company ids to display names. getNameByCid checks each constant in turn and
 * returns null when no id matches.
 */
package com.drararix.pti.dingding.cons;

public enum CompanyEnum {

    WANQUAN(60000231L, "示例公司甲"), BAIYAO(60000740L, "示例公司乙");

    private Long cid;
    private String name;

    CompanyEnum(Long cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public static String getNameByCid(Long cid) {
        for (CompanyEnum companyEnum : CompanyEnum.values()) {
            // Calls equals on the constant's own cid, so a null argument simply finds no match and
            // does not throw.
            if (companyEnum.getCid().equals(cid)) {
                return companyEnum.getName();
            }
        }
        return null;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
