/*
 * Declares corp sync setting operations. insert and findPagination take DTO or request types and
 * answer in Response wrappers, while list and updateById work directly on the CorpSyncSettingDO
 * persistence model.
 */
package com.drararix.pti.waifu.biz.core.waifu;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.dal.model.CorpSyncSettingDO;
import com.drararix.pti.waifu.domain.dto.CorpSyncSettingDTO;
import com.drararix.pti.waifu.domain.request.CorpSyncSettingPageRequest;
import com.drararix.pti.waifu.domain.vo.CorpSyncSettingPageVO;

import java.util.List;

public interface ICorpSyncSettingService {

    /**
     * Returns a raw Response, so this signature does not fix the payload type.
     */
    Response insert(CorpSyncSettingDTO corpSyncSettingDTO);

    Response<Page<CorpSyncSettingPageVO>> findPagination(CorpSyncSettingPageRequest corpSyncSettingPageRequest);

    List<CorpSyncSettingDO> list();

    CorpSyncSettingDO updateById(CorpSyncSettingDO corpSyncSetting);
}
