/*
 * Binds one item record's snake_case JSON keys to camelCase fields through Jackson's
 * @JsonProperty, and Lombok's @Data generates the accessors, equals, hashCode and toString, so the
 * class holds data only.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ItemDataDTO {

    /**
     * Money amounts use BigDecimal so decimal values from JSON keep their exact scale instead of
     * being rounded as a double would be.
     */
    @JsonProperty("promote_money")
    private BigDecimal promoteMoney;

    @JsonProperty("income_money")
    private BigDecimal incomeMoney;

    /**
     * This is a boxed Integer, like the other numeric fields, so a key missing from the JSON
     * leaves the field null rather than zero.
     */
    @JsonProperty("delflg")
    private Integer delflg;

    @JsonProperty("not_income_money")
    private BigDecimal notIncomeMoney;

    @JsonProperty("bs_id")
    private Long bsId;

    @JsonProperty("last_qty")
    private Integer lastQty;

    @JsonProperty("last_price")
    private BigDecimal lastPrice;

    @JsonProperty("orig_price")
    private BigDecimal origPrice;

    @JsonProperty("orig_subtotal")
    private BigDecimal origSubtotal;

    @JsonProperty("present_money")
    private BigDecimal presentMoney;

    @JsonProperty("wipe_money")
    private BigDecimal wipeMoney;

    @JsonProperty("size_name")
    private String sizeName;

    @JsonProperty("disc_fix")
    private BigDecimal discFix;

    @JsonProperty("member_money")
    private BigDecimal memberMoney;

    @JsonProperty("sale_price")
    private BigDecimal salePrice;

    @JsonProperty("last_total")
    private BigDecimal lastTotal;

    @JsonProperty("sc_id")
    private Long scId;

    @JsonProperty("item_name")
    private String itemName;

    @JsonProperty("item_code")
    private String itemCode;

    /**
     * This field is kept as a String, not a boolean, so whatever text the JSON carries passes
     * through unchanged.
     */
    @JsonProperty("is_change_price")
    private String isChangePrice;

    @JsonProperty("item_id")
    private Long itemId;

    @JsonProperty("disc_flg")
    private Integer discFlg;

    @JsonProperty("disc_name")
    private String discName;

    @JsonProperty("disc_money")
    private BigDecimal discMoney;

    @JsonProperty("unit_name")
    private String unitName;

    @JsonProperty("pkg_flg")
    private Integer pkgFlg;

    @JsonProperty("item_type")
    private Integer itemType;

    @JsonProperty("last_make_fee")
    private BigDecimal lastMakeFee;

    /**
     * This id is bound as a String, unlike the other id fields, which are Long.
     */
    @JsonProperty("sales_revenue_type_id")
    private String salesRevenueTypeId;

    @JsonProperty("auxiliary_unit_qty")
    private Integer auxiliaryUnitQty;
}
