/*
 * Row of esb_sso_company with the company code, cname, alias and the fully qualified name of the
 * extension class. Configured EsbSsoCompanyProperties entries of the same shape take precedence
 * over these rows.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 单点登录公司: the company code in the SSO url, and the Groovy extension class that signs its users in.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "esb_sso_company")
public class EsbSsoCompanyDO extends BaseDO {

    private String code;

    private String cname;

    private String alias;

    private String fullClassName;
}
