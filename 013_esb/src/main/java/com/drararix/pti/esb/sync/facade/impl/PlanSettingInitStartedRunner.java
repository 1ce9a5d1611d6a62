/*
 * Spring Boot runs this runner once after startup, and its run method has no statements, so
 * holding the injected plan-setting service triggers no startup work.
 */
package com.drararix.pti.esb.sync.facade.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Service;

@Service
public class PlanSettingInitStartedRunner implements CommandLineRunner {


    private static final Logger log = LoggerFactory.getLogger(PlanSettingInitStartedRunner.class);
    @Autowired
    private PlanSettingOptService settingOptService;

    @Override
    public void run(String... args) throws Exception {
    }
}
