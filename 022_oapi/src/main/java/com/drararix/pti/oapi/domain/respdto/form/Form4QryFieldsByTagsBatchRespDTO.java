package com.drararix.pti.oapi.domain.respdto.form;

import com.drararix.form.definition.domain.dto.hr.Form4QryFieldsByTagsBatchDTO;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * @ClassName Form4QryFieldsByTagsBatchRespDTO
 * @Description 查询表单出参
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "Form4QryFieldsByTagsBatchRespDTO", description = "查询表单出参")
public class Form4QryFieldsByTagsBatchRespDTO extends BaseRespDTO<List<Form4QryFieldsByTagsBatchDTO>> {
}
