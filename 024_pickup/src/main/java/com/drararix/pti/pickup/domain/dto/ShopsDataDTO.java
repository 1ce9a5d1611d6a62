/*
 * Wraps one page of shop results: a list of ShopDetailDTO entries under the JSON key "shopList"
 * and a ShopPageInfoDTO under "pageInfo", bound by Jackson. equals, hashCode and toString delegate
 * to the list and the page object, so their results depend on those types' own implementations.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ShopsDataDTO {

    /**
     * 门店列表
     */
    @JsonProperty("shopList")
    private List<ShopDetailDTO> shopList;

    /**
     * 分页相关数据
     */
    @JsonProperty("pageInfo")
    private ShopPageInfoDTO pageInfo;

    public List<ShopDetailDTO> getShopList() {
        return shopList;
    }

    public ShopPageInfoDTO getPageInfo() {
        return pageInfo;
    }

    public void setShopList(List<ShopDetailDTO> shopList) {
        this.shopList = shopList;
    }

    public void setPageInfo(ShopPageInfoDTO pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopsDataDTO)) return false;
        final ShopsDataDTO other = (ShopsDataDTO) o;
        if (!other.canEqual(this)) return false;
        final Object this$shopList = this.getShopList();
        final Object other$shopList = other.getShopList();
        // List equality requires the same size and equal elements in the same order, using
        // ShopDetailDTO.equals for each shop.
        if (this$shopList == null ? other$shopList != null : !this$shopList.equals(other$shopList)) return false;
        final Object this$pageInfo = this.getPageInfo();
        final Object other$pageInfo = other.getPageInfo();
        if (this$pageInfo == null ? other$pageInfo != null : !this$pageInfo.equals(other$pageInfo)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ShopsDataDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $shopList = this.getShopList();
        // With both fields null the result is 1*59+43=102, then 102*59+43=6061; the list's hash
        // changes whenever its elements change.
        result = result * PRIME + ($shopList == null ? 43 : $shopList.hashCode());
        final Object $pageInfo = this.getPageInfo();
        result = result * PRIME + ($pageInfo == null ? 43 : $pageInfo.hashCode());
        return result;
    }

    public String toString() {
        return "ShopsDataDTO(shopList=" + this.getShopList() + ", pageInfo=" + this.getPageInfo() + ")";
    }
}
