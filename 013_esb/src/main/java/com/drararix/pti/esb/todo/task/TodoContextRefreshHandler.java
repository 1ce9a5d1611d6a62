package com.drararix.pti.esb.todo.task;

import com.drararix.pti.esb.todo.context.TodoContextRegister;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
@JobHandler("todoContextRefreshHandler")
public class TodoContextRefreshHandler extends IJobHandler implements ApplicationContextAware {
    private ApplicationContext applicationContext;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Looked up at run time. setApplicationContext must have run first, or applicationContext
        // is still null here.
        TodoContextRegister bean = applicationContext.getBean(TodoContextRegister.class);
        bean.refresh();
        return ReturnT.SUCCESS;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
