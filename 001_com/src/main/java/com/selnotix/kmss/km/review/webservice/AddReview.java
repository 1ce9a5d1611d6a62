/*
 * Serves as the JAXB binding for the addReview request element, which wraps a single
 * KmReviewParamterForm passed as arg0.
 */
package com.selnotix.kmss.km.review.webservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addReview", propOrder = { "arg0" })
public class AddReview {

    // FIELD access means JAXB reads this field directly rather than through the accessors.
    protected KmReviewParamterForm arg0;

    public KmReviewParamterForm getArg0() {
        return arg0;
    }

    public void setArg0(KmReviewParamterForm value) {
        this.arg0 = value;
    }

}
