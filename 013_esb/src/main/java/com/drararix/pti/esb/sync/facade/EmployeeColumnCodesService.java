/*
 * Builds a CommonColumnCodesDTO for one company id by asking the form service for the field codes
 * of fixed form categories and grouping them into personal, hire and concat arrays.
 * getDefinitionColumnCodes reads full form definitions and drops subform and relform fields, while
 * getObjectColumnCodes reads object-model fields unfiltered. Each category costs one remote call,
 * made in turn.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionApi;
import com.drararix.form.definition.api.FormObjectApi;
import com.drararix.form.definition.domain.base.FormDefinitionBase;
import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.request.FormDefinitionQueryRequest;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Component;

/**
 * 远程调用表单服务获取员工相关的表单字段
 *
 */
@Component
public class EmployeeColumnCodesService {

    @Resource
    private FormObjectApi formObjectApi;
    @Resource
    private FormDefinitionApi formDefinitionApi;


    /**
     * 获取员工定义表单项字段编码（排除子表单与关联表单字段）
     *
     */
    public CommonColumnCodesDTO getDefinitionColumnCodes(long cid) {

        // One request per category id, keyed by that id; the four ids differ, so toMap never meets
        // a duplicate key. Each request carries only the cid and the category.
        Map<Long, String[]> map = Stream.of(1201L, 1202L, 1203L, 1212L).collect(Collectors.toMap(Function.identity(), e -> {
            FormDefinitionQueryRequest request = new FormDefinitionQueryRequest();
            FormDefinitionBase base = new FormDefinitionBase();
            base.setCid(cid);
            base.setCategoryId(e);

            request.setBaseInfo(base);

            Response<FormDefFullInfoDTO> response = formDefinitionApi.getFormDefFullInfo(request);

            // Keeps field codes in the order the definition returns them and skips fields whose
            // component type is subform or relform; a null component type passes the filter.
            return response.getData().getFields().stream()
                    .filter(field -> (!"subform".equals(field.getComponentType())) && (!"relform".equals(field.getComponentType())))
                    .map(FormDefFieldDTO::getFieldCode).toArray(String[]::new);
        }));

        CommonColumnCodesDTO dto = new CommonColumnCodesDTO();
        // Personal codes are category 1201's codes followed by 1202's, so [a, b] and [c] give [a,
        // b, c]; 1212 feeds hire codes and 1203 concat codes.
        dto.setPersonalColumnCodes(ArrayUtils.addAll(map.get(1201L), map.get(1202L)));
        dto.setHireColumnCodes(map.get(1212L));
        dto.setConcatColumnCodes(map.get(1203L));
        return dto;
    }

    /**
     * 获取对象模型字段编码
     *
     */
    public CommonColumnCodesDTO getObjectColumnCodes(long cid) {
        // Same pattern as above, but for two categories, through the object API and with no
        // component-type filter.
        Map<Long, String[]> map = Stream.of(1200L, 1203L).collect(Collectors.toMap(Function.identity(), e -> {
            FormDefinitionQueryRequest request = new FormDefinitionQueryRequest();
            FormDefinitionBase formDefinitionBase = new FormDefinitionBase();
            formDefinitionBase.setCid(cid);
            formDefinitionBase.setCategoryId(e);

            request.setBaseInfo(formDefinitionBase);

            Response<List<FormDefFieldDTO>> response = formObjectApi.getObjFields(request);

            return response.getData().stream().map(FormDefFieldDTO::getFieldCode).toArray(String[]::new);
        }));

        CommonColumnCodesDTO dto = new CommonColumnCodesDTO();
        dto.setPersonalColumnCodes(map.get(1200L));
        // Hire codes become an empty array rather than staying unset, since neither category here
        // supplies them.
        dto.setHireColumnCodes(new String[0]);
        dto.setConcatColumnCodes(map.get(1203L));
        return dto;

    }

}
