// Stand-in for the maker's library class com.drararix.shared.control.domain.request.wechat.ModuleKeyEnum: called members only, written from the callers.
package com.drararix.shared.control.domain.request.wechat;

/** WeChat-platform modules a company can be given. */
public enum ModuleKeyEnum {
    wechat_hr,
    wechat_time,
    wechat_schedule,
    wechat_payroll,
    wechat_pay_list
}
