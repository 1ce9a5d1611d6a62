package com.drararix.pti.ws.biz.mapstruct;

import org.springframework.stereotype.Component;

/**
 * 将 BeanMapStruct 作为 Bean 加入spring容器
 */
@Component
public class BeanMapStructImpl implements BeanMapStruct {

}
