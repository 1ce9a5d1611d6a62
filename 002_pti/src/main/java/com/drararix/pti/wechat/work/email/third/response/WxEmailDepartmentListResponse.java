/*
 * Reply of the department list call: errcode and errmsg plus the departments, each a
 * WxEmailDepartmentDTO.
 */
package com.drararix.pti.wechat.work.email.third.response;

import java.util.List;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailDepartmentDTO;
import lombok.Data;

/**
 * WxEmailDepartmentListResponse
 */
@Data
public class WxEmailDepartmentListResponse {
    private Integer errcode;
    private String errmsg;
    private List<WxEmailDepartmentDTO> department;
}
