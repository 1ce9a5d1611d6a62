package com.drararix.pti.device.platform.hik.yunmou.api.group;

import com.drararix.pti.device.platform.hik.yunmou.dto.HikYunMouGroupDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

/**
 * 海康云眸：组管理
 */
public interface IHikYunMouGroup {

    /**
     * 新增组（dto 的 cid 指定公司凭证）
     */
    HikYunMouResponse<HikYunMouGroupDTO> add(HikYunMouGroupDTO dto);
}
