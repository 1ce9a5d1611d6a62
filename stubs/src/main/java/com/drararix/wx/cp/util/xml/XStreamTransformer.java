// Stand-in for the maker's library class com.drararix.wx.cp.util.xml.XStreamTransformer: called members only, written from the callers.
package com.drararix.wx.cp.util.xml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.thoughtworks.xstream.XStream;
import me.chanjar.weixin.common.util.xml.XStreamInitializer;

/**
 * Reads WeChat Work callback XML into this library's beans. Each bean class gets an XStream set up from
 * its annotations and registered with weixin-java-cp's
 * {@link me.chanjar.weixin.cp.util.xml.XStreamTransformer}, which does the parsing.
 */
public class XStreamTransformer {

    private static final Set<Class<?>> REGISTERED = ConcurrentHashMap.newKeySet();

    public static <T> T fromXml(Class<T> clazz, String xml) {
        if (!REGISTERED.contains(clazz)) {
            register(clazz);
        }
        return me.chanjar.weixin.cp.util.xml.XStreamTransformer.fromXml(clazz, xml);
    }

    private static synchronized void register(Class<?> clazz) {
        if (REGISTERED.contains(clazz)) {
            return;
        }
        XStream xstream = XStreamInitializer.getInstance();
        xstream.allowTypesByWildcard(new String[]{"com.drararix.wx.**"});
        xstream.processAnnotations(clazz);
        me.chanjar.weixin.cp.util.xml.XStreamTransformer.register(clazz, xstream);
        REGISTERED.add(clazz);
    }
}
