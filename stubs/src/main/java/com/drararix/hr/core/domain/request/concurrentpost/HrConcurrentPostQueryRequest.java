// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostQueryRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.concurrentpost;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrConcurrentPostQueryRequest extends AbstractBase {

    private List<Integer> eids;

    private List<Integer> dids;
}
