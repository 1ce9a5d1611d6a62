/*
 * Holds settings bound from properties under the watsons prefix, as a Spring bean whose
 * RefreshScope lets it be rebuilt when the context is refreshed. Lombok's Data generates getters
 * and setters for every field. A second getCid overload reads a Long from the cidInfo map by tag.
 */
package com.drararix.pti.watsons.config;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.apache.commons.collections.MapUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@RefreshScope
@Component
@ConfigurationProperties(prefix = "watsons")
@Data
public class WatsonsConfig {
    private Long cid;

    private String ip;

    private Integer port;

    private String sftpUserName;

    private String sftpPassword;

    private String compressPassword;

    private String salesPath;

    private String salesName;

    private String ppcName;

    private String ppcPath;

    private String endPoints;

    private String rootFileDir;

    /**
     * Defaults to pti-watsons when no matching property is bound.
     */
    private String appName = "pti-watsons";

    private String syncEndPoints;

    private String syncPath;

    private String syncDeptPath;

    private String syncEmpPath;

    private String deptName;

    private String empName;

    private String rootDept;

    private String hrecIndexUrl;

    private String syncSexPath;

    private String tokenPath;

    private String corpId;

    private String appKey;

    private String appSecret;

    private String orderPath;

    /**
     * The upload and report directory fields from here on carry built-in defaults that a bound
     * property replaces; fields without an initializer stay null when unset.
     */
    private String uploadPath = "/app/znpbsftp/ais/incentive";

    private String appout = "/app/znpbsftp/ais/AISC/report/app_out";
    private String appot = "/app/znpbsftp/ais/AISC/report/app_ot";
    private String appswi  = "/app/znpbsftp/ais/AISC/report/app_swi";
    private String newsup = "/app/znpbsftp/ais/AISC/report/new_sup";
    private String dissup = "/app/znpbsftp/ais/AISC/report/dis_sup";
    private String levfeed = "/app/znpbsftp/ais/AISC/report/lev_feed";

    private String attrep =  "/app/znpbsftp/ais/AISC/att_rep";

    private String hiscla = "/app/znpbsftp/ais/AISC/his_cla";


    /**
     * Starts as an empty map, so getCid still has a map to read when no cidInfo entries are bound.
     */
    private Map<String,Long> cidInfo = new HashMap<>();

    /**
     * Overloads the generated no-argument getter for cid; MapUtils.getLong returns null when the
     * tag has no entry, and converts a stored Number to Long.
     */
    public Long getCid(String cidTag) {
        return MapUtils.getLong(cidInfo, cidTag);
    }
}
