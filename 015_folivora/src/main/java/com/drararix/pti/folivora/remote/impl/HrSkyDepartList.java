/*
 * Fetches department details from a remote HTTP endpoint and turns them into typed DTOs. The JSON
 * is unwrapped twice: the response body parses into a wrapper whose list field is itself a JSON
 * string, and that string is parsed again into a list.
 */
package com.drararix.pti.folivora.remote.impl;

import com.google.common.reflect.TypeToken;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.folivora.remote.HrSky;
import com.drararix.pti.folivora.remote.dto.DzDataResultDTO;
import com.drararix.pti.folivora.remote.dto.HrSkyDepartDetailDTO;
import com.drararix.pti.folivora.remote.dto.HrSkyDepartDetailResponse;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class HrSkyDepartList extends HrSky {

    /**
     * The ${...} placeholder is resolved against the Spring environment on each call, and falls
     * back to the given host when hrsky.base-url is not set.
     */
    private final String url = "${hrsky.base-url:http://hrsky.example}/api?action=KQApi&method=getHRSkyDepartDetail";

    public List<HrSkyDepartDetailDTO> listHrSkyDepartDetail(){
        DzDataResultDTO dzDataResult = this.getRemoteReponseStr(environment.resolvePlaceholders(url));
        String reponseStr = dzDataResult.getReponseStr();
        HrSkyDepartDetailResponse hrSkyDepartDetailResponse = GsonUtil.fromJson(reponseStr, HrSkyDepartDetailResponse.class);
        String list = hrSkyDepartDetailResponse.getList();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HrSkyDepartDetailDTO items and not raw maps.
        return GsonUtil.fromJson(list, new TypeToken<List<HrSkyDepartDetailDTO>>() {}.getType());
    }

}
