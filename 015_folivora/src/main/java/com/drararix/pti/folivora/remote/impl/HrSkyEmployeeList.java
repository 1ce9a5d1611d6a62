/*
 * Fetches employee details from a remote HTTP endpoint, following the same two-step decoding as
 * the department fetch. The outer response parses into a wrapper whose list field holds a second
 * JSON document, and that document is decoded into the returned list.
 */
package com.drararix.pti.folivora.remote.impl;

import com.google.common.reflect.TypeToken;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.folivora.remote.HrSky;
import com.drararix.pti.folivora.remote.dto.DzDataResultDTO;
import com.drararix.pti.folivora.remote.dto.HrSkyEmployeeDetailDTO;
import com.drararix.pti.folivora.remote.dto.HrSkyEmployeeDetailResponse;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class HrSkyEmployeeList extends HrSky {

    /**
     * Resolved through environment.resolvePlaceholders, so a configured hrsky.base-url replaces
     * the default host in front of the fixed query string.
     */
    private final String url = "${hrsky.base-url:http://hrsky.example}/api?action=KQApi&method=getHRSkyEmployeeDetail";

    public List<HrSkyEmployeeDetailDTO> listHRSkyEmployeeDetail() {
        DzDataResultDTO dzDataResult = this.getRemoteReponseStr(environment.resolvePlaceholders(url));
        String reponseStr = dzDataResult.getReponseStr();
        HrSkyEmployeeDetailResponse hrSkyEmployeeDetailResponse = GsonUtil.fromJson(reponseStr, HrSkyEmployeeDetailResponse.class);
        String list = hrSkyEmployeeDetailResponse.getList();
        // TypeToken carries the List<HrSkyEmployeeDetailDTO> type at runtime so Gson can build the
        // typed elements.
        return GsonUtil.fromJson(list, new TypeToken<List<HrSkyEmployeeDetailDTO>>() {}.getType());
    }

}
