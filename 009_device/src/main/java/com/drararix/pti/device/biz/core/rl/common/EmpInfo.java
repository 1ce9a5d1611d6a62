/*
 * Employee payload with a required non-blank name and a permission list.
 */
package com.drararix.pti.device.biz.core.rl.common;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.common.cons.RoleEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.validation.constraints.NotBlank;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpInfo extends BaseInfo {

    @NotBlank(message = "员工姓名不能为空")
    private String empName;

    private List<String> perms;

    /**
     * False when Argument.isEmpty reports perms empty; otherwise true only if perms holds the
     * exact ADMIN role name.
     */
    public boolean isAdmin() {
        if (Argument.isEmpty(perms)) {
            return false;
        }
        return perms.contains(RoleEnum.ADMIN.name());
    }
}
