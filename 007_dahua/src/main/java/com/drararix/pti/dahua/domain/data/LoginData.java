/*
 * Holds a device session's login handle and attach handle. getInstance fills only the login
 * handle, so the attach handle stays null until it is set separately.
 */
package com.drararix.pti.dahua.domain.data;

import lombok.Data;

@Data
public class LoginData {
    private Long m_hLoginHandle;
    private Long m_hAttachHandle;

    public static LoginData getInstance(Long m_hLoginHandle) {
        LoginData loginData = new LoginData();
        loginData.setM_hLoginHandle(m_hLoginHandle);
        return loginData;
    }

    public void setM_hLoginHandle(Long m_hLoginHandle) {
        this.m_hLoginHandle = m_hLoginHandle;
    }

    public void setM_hAttachHandle(Long m_hAttachHandle) {
        this.m_hAttachHandle = m_hAttachHandle;
    }
}
