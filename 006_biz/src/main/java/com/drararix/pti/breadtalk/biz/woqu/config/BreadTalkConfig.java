/*
 * Holds five option-set bids read from the breadtalk.option settings. Each defaults to an empty
 * string, so the context starts without them. Lombok names the getters of the uppercase fields
 * getTYPE and getSALARYGRADE.
 */
package com.drararix.pti.breadtalk.biz.woqu.config;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Bids of the platform option sets that SuccessFactors picklists are synced into.
 */
@Getter
@Component
public class BreadTalkConfig {
    @Value("${breadtalk.option.worttime-type:}")
    private String worttimeType;
    @Value("${breadtalk.option.parttime-type:}")
    private String parttimeType;
    @Value("${breadtalk.option.type:}")
    private String TYPE;
    @Value("${breadtalk.option.salary-grade:}")
    private String SALARYGRADE;
    @Value("${breadtalk.option.job-title:}")
    private String jobTitle;
}
