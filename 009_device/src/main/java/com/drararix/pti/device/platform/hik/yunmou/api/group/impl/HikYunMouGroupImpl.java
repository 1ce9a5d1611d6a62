/*
 * Creates a group on the remote platform: add validates the DTO, puts groupName and groupNo into a
 * form map, and posts it to the groups/add path under the inherited domain constant. The post runs
 * with the DTO's cid, and the typed response comes back unchanged.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.group.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.platform.hik.yunmou.api.HikYunMouBaseService;
import com.drararix.pti.device.platform.hik.yunmou.api.group.IHikYunMouGroup;
import com.drararix.pti.device.platform.hik.yunmou.dto.HikYunMouGroupDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.Map;

@Service("hikYunMouGroupImpl")
public class HikYunMouGroupImpl extends HikYunMouBaseService implements IHikYunMouGroup {

    @Override
    public HikYunMouResponse<HikYunMouGroupDTO> add(HikYunMouGroupDTO dto) {
        // Nothing is sent if the DTO is null, the cid is not positive, or the group name is blank;
        // these cases return code -1 through HikYunMouResponse.error(String).
        if (dto == null || Argument.isNotPositive(dto.getCid()) || Argument.isBlank(dto.getGroupName())) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = HIK_YUM_MOU_DOMAIN + "/v1/groups/add";
        Map<String, String> params = new HashMap<>();
        params.put("groupName", dto.getGroupName());
        // groupNo is not checked, so a null group number goes into the map as a null value.
        params.put("groupNo", dto.getGroupNo());
        return httpPost(dto.getCid(), url, params, HikYunMouGroupDTO.class);
    }
}
