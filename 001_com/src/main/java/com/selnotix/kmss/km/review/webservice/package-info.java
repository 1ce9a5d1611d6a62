/**
 * Assigns the declared XML namespace to every JAXB-bound type in this package.
 */
@XmlSchema(namespace = "http://webservice.review.km.kmss.selnotix.com/")
package com.selnotix.kmss.km.review.webservice;

import javax.xml.bind.annotation.XmlSchema;
