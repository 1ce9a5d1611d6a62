/*
 * Holds the identity-card fields a device reports for a visitor, with the birthday kept as a raw
 * string.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.data;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;

import lombok.Data;

/**
 * @Description: 访客记录（身份证信息）
 **/
@Data
public class VisitLog {

    private String name;

    private String identityNumber;

    private String sex;

    private String birthday;

    /**
     * 出生日期格式化为 yyyy-MM-dd，无法识别时返回 null
     */
    public String getAndFormatBirth() {
        String pattern = Argument.isBlank(birthday) ? null : DateUtils.matchDate(birthday);
        // The birthday is trimmed before parsing with the pattern matchDate found, and
        // LocalDate.toString yields yyyy-MM-dd.
        return pattern == null ? null : DateUtils.strToLocalDate(birthday.trim(), pattern).toString();
    }
}
