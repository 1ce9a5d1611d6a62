/*
 * Company id plus employee ids for queries.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * Validation rejects a null cid and a null or empty eids list; the elements inside eids are not
 * checked.
 */
@Data
public class CidAndEidsRequest extends AbstractQuery {
    /**
     * 公司id
     */
    @NotNull
    private Long cid;

    /**
     * 员工id
     */
    @NotEmpty
    private List<Integer> eids;

}
