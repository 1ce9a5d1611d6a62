/*
 * Base for outgoing server messages; each subclass turns its own state into an XML string through
 * encode().
 */
package com.drararix.pti.ws.zhendi.message.encoder;

import com.drararix.pti.ws.zhendi.cons.ZhenDiCons;
import com.drararix.pti.ws.zhendi.message.ZhenDiAbstract;

public abstract class AbstractServerEncoder extends ZhenDiAbstract implements ZhenDiCons {

    public abstract String encode();

}
