/*
 * Spring binds properties under the prefix "shanglv" into these string fields through the setters
 * that Lombok @Data generates. The object is a component, so other beans can inject it. Any
 * property left unset stays null, so readers must handle missing values themselves.
 */
package com.drararix.pti.ztrip.configuration;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "shanglv")
public class ShanglvConfig {

    private String ztripCid;

    private String ztripCode;

    private String grantType;

    private String clientId;

    private String clientSecret;

    private String empKey;

    private String managerKey;


    private String travelPlanSave;

    private String travelType;

    private String expenseList;

    private String travelPlanList;

    private String ssoUrl;

    private String tokenUrl;

    private String orgSync;

    private String costCenterSync;

    private String userSync;

    private String userInitPassword;

    private String userLevelList;

    private String userCertType;

    private String userRelationSync;

    private String cidConfig;

    private String codeConfig;

    private String optionBid;

    private String authorizationCid;

}
