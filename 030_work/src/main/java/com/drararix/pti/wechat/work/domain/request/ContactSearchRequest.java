/*
 * Holds a contact search request: a required keyword plus optional type and match-mode codes.
 * Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("通讯录搜索请求")
@Data
public class ContactSearchRequest extends AbstractBase {
    @ApiModelProperty(value = "搜索关键词。当查询用户时应为用户名称、名称拼音或者英文名；当查询部门时应为部门名称或者部门名称拼音", required = true)
    private String queryWord;

    /**
     * The annotation documents 1 as users, 2 as departments, and null or 0 as both; nothing here
     * range-checks the value.
     */
    @ApiModelProperty("查询类型 1：查询用户，返回用户userid列表 2：查询部门，返回部门id列表。 不填该字段或者填0代表同时查询部门跟用户")
    private Integer queryType;

    @ApiModelProperty("是否精确匹配；0：模糊匹配；1：精确匹配；不填则默认为模糊匹配")
    private Integer fullMatch;
}
