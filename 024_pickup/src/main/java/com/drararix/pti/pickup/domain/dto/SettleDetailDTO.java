/*
 * Holds one settlement payment line, read from JSON whose snake_case keys, such as pw_id or
 * income_money, map onto camelCase fields through Jackson @JsonProperty, while Lombok @Data
 * supplies the accessors.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Amounts use BigDecimal, so charged, paid and overpaid figures keep exact decimals; ids, state
 * and delete flag are boxed types, so a key absent from the JSON leaves the field null instead of
 * zero.
 */
@Data
public class SettleDetailDTO {

    /**
     * 支付方式id
     */
    @JsonProperty("pw_id")
    private Long pwId;

    /**
     * 本次收费
     */
    @JsonProperty("income_money")
    private BigDecimal incomeMoney;

    /**
     * 本次支付
     */
    @JsonProperty("pay_money")
    private BigDecimal payMoney;

    /**
     * 是否删除
     */
    @JsonProperty("delflg")
    private Integer delflg;

    /**
     * 多收金额
     */
    @JsonProperty("not_income_money")
    private BigDecimal notIncomeMoney;

    /**
     * 购物小票id
     */
    @JsonProperty("bs_id")
    private Long bsId;

    /**
     * 支付名称
     */
    @JsonProperty("payway_name")
    private String paywayName;

    /**
     * 支付方式编码
     */
    @JsonProperty("payway_id")
    private String paywayId;

    /**
     * 消费状态
     */
    @JsonProperty("settle_state")
    private Integer settleState;

    /**
     * 消费结算id
     */
    @JsonProperty("ts_id")
    private Long tsId;

    /**
     * 会员手机号
     */
    @JsonProperty("crm_mobile")
    private String crmMobile;

    /**
     * 支付编号
     */
    @JsonProperty("payway_code")
    private String paywayCode;
    /**
     * 挂账人id
     */
    @JsonProperty("unpaid_person_id")
    private String unpaidPersonId;
    /**
     * 挂账人编码
     */
    @JsonProperty("unpaid_person_code")
    private String unpaidPersonCode;

}
