/*
 * Request for a paged sync-setting query; it adds nothing to AbstractQuery, so only inherited
 * query fields apply.
 */
package com.drararix.pti.waifu.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

@Data
public class CorpSyncSettingPageRequest extends AbstractQuery {
}
