/*
 * Request body holding employee, month, store and received-amount values; @Data generates the
 * accessors, and only yearMonth and StoreCode must be non-blank when a bean validator runs.
 */
package com.drararix.pti.oapi.domain.request.custom;

import com.drararix.pti.oapi.domain.request.OapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class CustomPosDataInfoRequest extends OapiRequest {

  @ApiModelProperty("员工工号")
  private String employeeCode;

  @ApiModelProperty("员工姓名")
  private String name;

  @NotBlank(message = "年月不能为空")
  @ApiModelProperty(value = "年月", required = true)
  private String yearMonth;

  @NotBlank(message = "门店代码不能为空")
  @ApiModelProperty(value = "门店代码", required = true)
  private String StoreCode;

  /**
   * Kept as text, so no numeric format is checked here.
   */
  @ApiModelProperty("实收金额")
  private String sumMoney;
}
