/*
 * Holds one bill record as Jackson reads it from or writes it to JSON, with each field bound to an
 * explicit key so Java names can differ from the wire names. Scalar header fields use snake_case
 * keys, while the five nested lists at the end use camelCase keys, so a payload must spell each
 * exactly as annotated. Lombok supplies the accessors, equals, hashCode and toString, and the
 * nested lists carry the promotion, discount, item, full-off and settlement rows that belong to
 * this bill.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class BillDataDTO {

    /**
     * Kept as a wrapper Long, so a key missing from the JSON leaves null rather than zero.
     */
    @JsonProperty("bs_id")
    private Long bsId;
    /*POS商户号-*/
    @JsonProperty("bs_code")
    private String bsCode;
    /*POS门店号-*/
    @JsonProperty("ts_code")
    private String tsCode;
    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change the wire
     * format.
     */
    @JsonProperty("owo_open_id")
    private String owoOpenId;
    @JsonProperty("owo_union_id")
    private String owoUnionId;
    @JsonProperty("btpw_user_account")
    private String btpwUserAccount;
    /**
     * The area arrives three ways, as code, numeric id and display name, and nothing in this class
     * checks that they agree.
     */
    @JsonProperty("area_code")
    private String areaCode;
    @JsonProperty("area_id")
    private Long areaId;
    @JsonProperty("area_name")
    private String areaName;
    /*POS收银点编号*/
    @JsonProperty("point_code")
    private String pointCode;
    /*POS收银点名称*/
    @JsonProperty("point_name")
    private String pointName;
    /*就餐人数*/
    @JsonProperty("people_qty")
    private Integer peopleQty;
    /*开台时间*/
    @JsonProperty("open_time")
    private String openTime;
    /*关台时间(结台时间)*/
    @JsonProperty("settle_time")
    private String settleTime;
    /*营业日期*/
    @JsonProperty("settle_biz_date")
    private String settleBizDate;
    /*营业月份*/
    @JsonProperty("settle_biz_month")
    private String settleBizMonth;
    /*状态 0-正常，1-红冲订单，2-正常，3-不正常，5-正常，6-不正常 9-正常，10-不正常*/
    @JsonProperty("state")
    private String state;
    /**
     * Waiter and salesman each come as a code and name pair of plain strings, with no link between
     * code and name enforced here.
     */
    @JsonProperty("waiter_code")
    private String waiterCode;
    @JsonProperty("waiter_name")
    private String waiterName;
    @JsonProperty("salesman_code")
    private String salesmanCode;
    @JsonProperty("salesman_name")
    private String salesmanName;
    /**
     * Money values use BigDecimal, so decimal amounts from JSON keep their exact digits and scale
     * instead of passing through binary floating point.
     */
    @JsonProperty("item_income_total")
    private BigDecimal itemIncomeTotal;
    @JsonProperty("item_orig_money")
    private BigDecimal itemOrigMoney;
    @JsonProperty("orig_server_fee")
    private BigDecimal origServerFee;
    @JsonProperty("orig_zdxfbq")
    private BigDecimal origZdxfbq;
    @JsonProperty("orig_total")
    private BigDecimal origTotal;
    /*优惠金额合计*/
    @JsonProperty("disc_total")
    private BigDecimal discTotal;
    /*折扣金额*/
    @JsonProperty("disc_money")
    private BigDecimal discMoney;
    /*赠菜金额*/
    @JsonProperty("quota_money")
    private BigDecimal quotaMoney;
    /*赠送金额 赠菜+赠送商品+买一赠一*/
    @JsonProperty("present_money")
    private BigDecimal presentMoney;
    /*会员抵扣优惠*/
    @JsonProperty("member_money")
    private BigDecimal memberMoney;
    /*优惠活动金额*/
    @JsonProperty("promote_money")
    private BigDecimal promoteMoney;
    /*抹零金额 (仅结账时抹零)*/
    @JsonProperty("wipe_money")
    private BigDecimal wipeMoney;
    /*合计总金额（总额） +这里包含服务费和自定义费用 减现金折扣金额*/
    @JsonProperty("income_total")
    private BigDecimal incomeTotal;
    /*未结算金额 应收总计 +,这里包含服务费和自定义费用*/
    @JsonProperty("not_income_money")
    private BigDecimal notIncomeMoney;
    /*销售类型 1 堂食 2 外卖 4 速递 5 自提 6 抖音团购 9 外带 ，各个商户的该字段不一样，不具有唯一性哦*/
    @JsonProperty("sale_type_id")
    private Integer saleTypeId;
    /**
     * Read together with saleTypeId, since the numeric id alone means different things for
     * different merchants.
     */
    @JsonProperty("sale_type_name")
    private String saleTypeName;
    @JsonProperty("order_origin_id")
    private Integer orderOriginId;
    @JsonProperty("order_origin_name")
    private String orderOriginName;
    /*用餐类型   1.中餐 2.西餐 ，各个商户的该字段不一样*/
    @JsonProperty("dinner_type_id")
    private Integer dinnerTypeId;
    @JsonProperty("dinner_type_name")
    private String dinnerTypeName;
    /*結賬狀態  L：锁定  O：在线  C：关闭    V  作废*/
    @JsonProperty("settle_state")
    private String settleState;
    /*1 系统订单；2 第三方订单*/
    @JsonProperty("order_type")
    private Integer orderType;
    /*来源 1 POS 2 svr 3 Web 4 Pad 5 手机*/
    @JsonProperty("de_from")
    private String deFrom;
    /*是否多单合并 0:否 1:是 */
    @JsonProperty("is_continued_bill")
    private Boolean isContinuedBill;
    /**
     * Display text for isContinuedBill; because that field is a Boolean wrapper, Lombok names its
     * getter getIsContinuedBill, yet the JSON key stays is_continued_bill thanks to the field
     * annotation.
     */
    @JsonProperty("is_continued_bill_name")
    private String isContinuedBillName;
    /*单税率合计金额*/
    @JsonProperty("tax_money")
    private Double taxMoney;
    /*用于不同的交易同步的时候使用，如：堂食、外卖、美团*/
    @JsonProperty("order_code")
    private String orderCode;
    /*多门店的中心编号*/
    @JsonProperty("center_code")
    private String centerCode;
    @JsonProperty("center_name")
    private String centerName;
    /*品牌ID ，各个商户的该字段不一样，不具有唯一性哦*/
    @JsonProperty("brand_code")
    private String brandCode;
    @JsonProperty("brand_name")
    private String brandName;
    /*门店Id (字符串过长时会被截取前12位，不够会用编号补足位数)*/
    @JsonProperty("shop_code")
    private String shopCode;
    /*门店id*/
    @JsonProperty("shop_id")
    private Integer shopId;
    /*外部门店id*/
    @JsonProperty("shop_out_code")
    private String shopOutCode;
    /*门店名称*/
    @JsonProperty("shop_name")
    private String shopName;
    /*应收除抹零字段*/
    @JsonProperty("last_total")
    private String lastTotal;
    /*先开票开关，都传值,用于判断红冲是否需要送发票接口*/
    @JsonProperty("is_give_invoice")
    private String isGiveInvoice;
    /**
     * Times and dates in this class are raw strings, so deserialization parses or validates no
     * date format and callers must interpret them.
     */
    @JsonProperty("create_time")
    private String createTime;
    /*业务表同步时间*/
    @JsonProperty("modify_time")
    private String modifyTime;
    /**
     * Member fields are plain strings; for a bill without a member the keys may be absent and
     * Jackson then leaves them null.
     */
    @JsonProperty("member_card_no")
    private String memberCardNo;
    @JsonProperty("member_id")
    private String memberId;
    @JsonProperty("member_name")
    private String memberName;
    @JsonProperty("member_mobile")
    private String memberMobile;
    /*会员卡种类*/
    @JsonProperty("card_kind_name")
    private String cardKindName;
    /*已结账服务费*/
    @JsonProperty("service_fee_income_money")
    private BigDecimal serviceFeeIncomeMoney;
    /*未结账服务费*/
    @JsonProperty("service_fee_not_income_money")
    private BigDecimal serviceFeeNotIncomeMoney;
    /**
     * Held as BigDecimal, unlike the bill-level lastTotal which is a String, so the two totals are
     * read and compared through different types.
     */
    @JsonProperty("service_fee_last_total")
    private BigDecimal serviceFeeLastTotal;
    /*已结账自定义费用合计*/
    @JsonProperty("zdxf_income_money")
    private BigDecimal zdxfIncomeMoney;
    /*第三方流水号*/
    @JsonProperty("third_serial")
    private String thirdSerial;
    /*占用桌位数*/
    @JsonProperty("table_qty")
    private Integer tableQty;
    /*餐饮删除标记*/
    @JsonProperty("delflg")
    private Integer delflg;


    /*优惠信息*/
    @JsonProperty("promoteDetail")
    private List<PromoteDetailDTO> promoteDetail;
    /*优惠信息*/
    @JsonProperty("discountDetail")
    private List<DiscountDetailDTO> discountDetail;
     /*商品数据*/
    @JsonProperty("item")
    private List<ItemDataDTO> item;
    /*优惠信息*/
    @JsonProperty("fulloffDetail")
    private List<FulloffDetailDTO> fulloffDetail;

    /*结算方法*/
    @JsonProperty("settleDetail")
    private List<SettleDetailDTO> settleDetail;
}
