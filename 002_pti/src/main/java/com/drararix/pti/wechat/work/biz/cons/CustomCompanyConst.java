/*
 * Holds two Long company ids in one shared list built with AssertJ's Lists.newArrayList.
 */
package com.drararix.pti.wechat.work.biz.cons;

import java.util.List;

import org.assertj.core.util.Lists;

public interface CustomCompanyConst {

    List<Long> ZHOU_HEI_YA = Lists.newArrayList(60000321L, 123L);
}
