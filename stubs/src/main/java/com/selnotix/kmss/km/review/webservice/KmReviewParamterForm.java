// Stand-in for com.selnotix.kmss.km.review.webservice.KmReviewParamterForm (wsimport bean of the OA approval SOAP service, absent from 001_com): called members only, written from the callers.
package com.selnotix.kmss.km.review.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The request form that AddReview, ApproveProcess and UpdateReviewInfo carry as arg0. No caller reads or
 * sets any of its fields, so it holds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kmReviewParamterForm")
public class KmReviewParamterForm {
}
