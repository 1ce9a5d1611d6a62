/*
 * Holds three strings for one resource entry: resourceType, indexCode and cn.
 * HikIscStrangerDataData keeps a list of these as resInfo, and comparing or hashing that list
 * calls the equals and hashCode here once for each entry.
 */
package com.drararix.pti.device.platform.hik.isc.data.stranger;

public class HikIscStrangerResInfoData {

    private String resourceType;
    private String indexCode;
    private String cn;

    public HikIscStrangerResInfoData() {
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getIndexCode() {
        return this.indexCode;
    }

    public String getCn() {
        return this.cn;
    }

    public void setResourceType(final String resourceType) {
        // Setters accept any value including null or an empty string; nothing here validates them.
        this.resourceType = resourceType;
    }

    public void setIndexCode(final String indexCode) {
        this.indexCode = indexCode;
    }

    public void setCn(final String cn) {
        this.cn = cn;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HikIscStrangerResInfoData)) return false;
        final HikIscStrangerResInfoData other = (HikIscStrangerResInfoData) o;
        // All three strings must match, with null equal only to null; String.equals is
        // case-sensitive.
        if (!other.canEqual(this)) return false;
        final Object this$resourceType = this.getResourceType();
        final Object other$resourceType = other.getResourceType();
        if (this$resourceType == null ? other$resourceType != null : !this$resourceType.equals(other$resourceType))
            return false;
        final Object this$indexCode = this.getIndexCode();
        final Object other$indexCode = other.getIndexCode();
        if (this$indexCode == null ? other$indexCode != null : !this$indexCode.equals(other$indexCode))
            return false;
        final Object this$cn = this.getCn();
        final Object other$cn = other.getCn();
        if (this$cn == null ? other$cn != null : !this$cn.equals(other$cn)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HikIscStrangerResInfoData;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $resourceType = this.getResourceType();
        // Example: with only indexCode set to a string whose hash is h, the result is
        // ((1*59+43)*59+h)*59+43 = (6018+h)*59+43.
        result = result * PRIME + ($resourceType == null ? 43 : $resourceType.hashCode());
        final Object $indexCode = this.getIndexCode();
        result = result * PRIME + ($indexCode == null ? 43 : $indexCode.hashCode());
        final Object $cn = this.getCn();
        result = result * PRIME + ($cn == null ? 43 : $cn.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Values print as given, with null fields shown as the text null.
        return "HikIscStrangerResInfoData(resourceType=" + this.getResourceType() + ", indexCode=" + this.getIndexCode() + ", cn=" + this.getCn() + ")";
    }
}
