/*
 * Finds the existing record matching a source employee, with separate active and off lookups.
 */
package com.drararix.pti.folivora.biz.core.sync;

import com.drararix.pti.folivora.biz.bo.LinkEmpBO;

public interface IExistsLinkEmpBO {

    LinkEmpBO getExistsLinkEmpBO(LinkEmpBO linkEmpBO);

    LinkEmpBO getOffExistsLinkEmpBO(LinkEmpBO linkEmpBO);
}
