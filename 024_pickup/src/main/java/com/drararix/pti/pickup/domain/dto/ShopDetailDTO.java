/*
 * Holds one shop's details as JSON data. Jackson binds each key named in a @JsonProperty
 * annotation to the matching private field, and the public getters and setters expose the same
 * twelve values. Every field is a String or an Integer wrapper, so a key missing from the JSON
 * leaves its field null. equals, hashCode and toString all read the fields through the getters in
 * the same fixed declaration order, so two instances are equal only when all twelve values match.
 * ShopsDataDTO carries a list of these objects.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A mutable bean with no constructor of its own, so instances come from the implicit no-argument
 * constructor with every field null until it is filled in.
 */
public class ShopDetailDTO {

    /**
     * 区域名
     */
    @JsonProperty("region_name")
    private String regionName;

    /**
     * 门店编码
     */
    @JsonProperty("shopCode")
    private String shop_code;

    /**
     * 城市名
     */
    @JsonProperty("city_name")
    private String cityName;

    /**
     * 省份名
     */
    @JsonProperty("province_name")
    private String provinceName;

    /**
     * 门店ID
     */
    @JsonProperty("shop_id")
    private Integer shopId;

    /**
     * 经营类型
     */
    @JsonProperty("manage_type_name")
    private String manageTypeName;

    /**
     * 品牌ID
     */
    @JsonProperty("brand_id")
    private String brandId;

    /**
     * 县城名
     */
    @JsonProperty("county_name")
    private String countyName;

    /**
     * 品牌编码
     */
    @JsonProperty("brand_code")
    private String brandCode;

    /**
     * 品牌名
     */
    @JsonProperty("brand_name")
    private String brandName;

    /**
     * 纳税人
     */
    @JsonProperty("tax_number")
    private String taxNumber;

    /**
     * 门店名
     */
    @JsonProperty("shop_name")
    private String shopName;

    public String getRegionName() {
        return regionName;
    }

    /**
     * The Java name keeps the underscore while its JSON key is the camel-case "shopCode", the
     * reverse of every other field here. Java callers use getShop_code and setShop_code, while the
     * payload carries shopCode.
     */
    public String getShop_code() {
        return shop_code;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * This is the only Integer field in the class; every other value, brandId included, is kept as
     * a String.
     */
    public Integer getShopId() {
        return shopId;
    }

    public String getManageTypeName() {
        return manageTypeName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getShopName() {
        return shopName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setManageTypeName(String manageTypeName) {
        this.manageTypeName = manageTypeName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Compares field by field with null-safe checks and returns false at the first mismatch; two
     * nulls count as equal, while null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // Rejects null and unrelated types in one step, because instanceof is false for null.
        if (!(o instanceof ShopDetailDTO)) return false;
        final ShopDetailDTO other = (ShopDetailDTO) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality in both directions and keep equals symmetric.
        if (!other.canEqual(this)) return false;
        // The same pattern repeats for each field: if this side is null, the fields are equal only
        // when the other side is also null; otherwise the value's own equals decides.
        final Object this$regionName = this.getRegionName();
        final Object other$regionName = other.getRegionName();
        if (this$regionName == null ? other$regionName != null : !this$regionName.equals(other$regionName))
            return false;
        final Object this$shop_code = this.getShop_code();
        final Object other$shop_code = other.getShop_code();
        if (this$shop_code == null ? other$shop_code != null : !this$shop_code.equals(other$shop_code))
            return false;
        final Object this$cityName = this.getCityName();
        final Object other$cityName = other.getCityName();
        if (this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName)) return false;
        final Object this$provinceName = this.getProvinceName();
        final Object other$provinceName = other.getProvinceName();
        if (this$provinceName == null ? other$provinceName != null : !this$provinceName.equals(other$provinceName))
            return false;
        final Object this$shopId = this.getShopId();
        final Object other$shopId = other.getShopId();
        if (this$shopId == null ? other$shopId != null : !this$shopId.equals(other$shopId)) return false;
        final Object this$manageTypeName = this.getManageTypeName();
        final Object other$manageTypeName = other.getManageTypeName();
        if (this$manageTypeName == null ? other$manageTypeName != null : !this$manageTypeName.equals(other$manageTypeName))
            return false;
        final Object this$brandId = this.getBrandId();
        final Object other$brandId = other.getBrandId();
        if (this$brandId == null ? other$brandId != null : !this$brandId.equals(other$brandId)) return false;
        final Object this$countyName = this.getCountyName();
        final Object other$countyName = other.getCountyName();
        if (this$countyName == null ? other$countyName != null : !this$countyName.equals(other$countyName))
            return false;
        final Object this$brandCode = this.getBrandCode();
        final Object other$brandCode = other.getBrandCode();
        if (this$brandCode == null ? other$brandCode != null : !this$brandCode.equals(other$brandCode)) return false;
        final Object this$brandName = this.getBrandName();
        final Object other$brandName = other.getBrandName();
        if (this$brandName == null ? other$brandName != null : !this$brandName.equals(other$brandName)) return false;
        final Object this$taxNumber = this.getTaxNumber();
        final Object other$taxNumber = other.getTaxNumber();
        if (this$taxNumber == null ? other$taxNumber != null : !this$taxNumber.equals(other$taxNumber)) return false;
        final Object this$shopName = this.getShopName();
        final Object other$shopName = other.getShopName();
        if (this$shopName == null ? other$shopName != null : !this$shopName.equals(other$shopName)) return false;
        return true;
    }

    /**
     * A hook for equals that returns true for any ShopDetailDTO or subclass instance; a subclass
     * that adds fields would override it to demand its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ShopDetailDTO;
    }

    @Override
    public int hashCode() {
        // The hash is built over the same twelve fields as equals, so equal objects always hash
        // alike.
        final int PRIME = 59;
        int result = 1;
        final Object $regionName = this.getRegionName();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null.
        // With regionName and shop_code both null, the first two steps give 1*59+43=102 and then
        // 102*59+43=6061. Int arithmetic wraps silently on overflow, which does not affect
        // hashing.
        result = result * PRIME + ($regionName == null ? 43 : $regionName.hashCode());
        final Object $shop_code = this.getShop_code();
        result = result * PRIME + ($shop_code == null ? 43 : $shop_code.hashCode());
        final Object $cityName = this.getCityName();
        result = result * PRIME + ($cityName == null ? 43 : $cityName.hashCode());
        final Object $provinceName = this.getProvinceName();
        result = result * PRIME + ($provinceName == null ? 43 : $provinceName.hashCode());
        final Object $shopId = this.getShopId();
        result = result * PRIME + ($shopId == null ? 43 : $shopId.hashCode());
        final Object $manageTypeName = this.getManageTypeName();
        result = result * PRIME + ($manageTypeName == null ? 43 : $manageTypeName.hashCode());
        final Object $brandId = this.getBrandId();
        result = result * PRIME + ($brandId == null ? 43 : $brandId.hashCode());
        final Object $countyName = this.getCountyName();
        result = result * PRIME + ($countyName == null ? 43 : $countyName.hashCode());
        final Object $brandCode = this.getBrandCode();
        result = result * PRIME + ($brandCode == null ? 43 : $brandCode.hashCode());
        final Object $brandName = this.getBrandName();
        result = result * PRIME + ($brandName == null ? 43 : $brandName.hashCode());
        final Object $taxNumber = this.getTaxNumber();
        result = result * PRIME + ($taxNumber == null ? 43 : $taxNumber.hashCode());
        final Object $shopName = this.getShopName();
        result = result * PRIME + ($shopName == null ? 43 : $shopName.hashCode());
        return result;
    }

    /**
     * Concatenates every field in declaration order and prints null for unset values; taxNumber is
     * included, so any log of this string contains it.
     */
    public String toString() {
        return "ShopDetailDTO(regionName=" + this.getRegionName() + ", shop_code=" + this.getShop_code() + ", cityName=" + this.getCityName() + ", provinceName=" + this.getProvinceName() + ", shopId=" + this.getShopId() + ", manageTypeName=" + this.getManageTypeName() + ", brandId=" + this.getBrandId() + ", countyName=" + this.getCountyName() + ", brandCode=" + this.getBrandCode() + ", brandName=" + this.getBrandName() + ", taxNumber=" + this.getTaxNumber() + ", shopName=" + this.getShopName() + ")";
    }
}
