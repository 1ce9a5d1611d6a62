/*
 * Binds the esb-core.sso prefix. Each configured Company carries the same code, cname, alias and
 * fullClassName as an esb_sso_company row, plus its own cid.
 */
package com.drararix.pti.esb.sso;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

/**
 * SSO companies set in the configuration (esb-core.sso.company-list[n].*); they win over rows of esb_sso_company.
 */
@Data
@ConfigurationProperties(prefix = "esb-core.sso")
public class EsbSsoCompanyProperties {

    private List<Company> companyList;

    @Data
    public static class Company {

        private Long cid;

        private String code;

        private String cname;

        private String alias;

        private String fullClassName;
    }
}
