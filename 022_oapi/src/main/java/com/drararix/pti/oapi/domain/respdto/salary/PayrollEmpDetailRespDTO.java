package com.drararix.pti.oapi.domain.respdto.salary;

import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * <p>
 * 薪资明细返回对象
 * </p>
 *
 **/
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper=false)
@ApiModel(value="PayrollEmpDetailRespDTO", description="薪资明细")
public class PayrollEmpDetailRespDTO extends BaseRespDTO<List<PayrollEmpDetailDTO>> {

}
