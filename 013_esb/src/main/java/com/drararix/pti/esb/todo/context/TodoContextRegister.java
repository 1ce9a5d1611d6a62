package com.drararix.pti.esb.todo.context;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.todo.config.TodoConfig;
import com.drararix.pti.esb.todo.dto.TodoMqDto;
import com.drararix.shared.groovy.GroovyUtil;
import com.drararix.shared.groovy.api.GroovyConfigApi;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;
import com.drararix.shared.user.api.KVConfigApi;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;

@Slf4j
public class TodoContextRegister implements SmartInitializingSingleton {

    /** * 分隔符 */
    private static final String SPLIT_PATTERN = "-";
    private TodoContext todoContext;
    private TodoConfig todoConfig;
    private GroovyConfigApi groovyConfigApi;
    private ApplicationContext applicationContext;
    private KVConfigApi kvConfigApi;

    /**
     * kv中groovy代码段
     */
    private static final String TODO_KV_CONS = "PTI_COMMON_TODO_GROOVY";

    /**
     * *kv中存放的cid列表，当存在值时，会默认有groovy ITodoExtend
     */
    private static final String TODO_KV_CONS_CID = "PTI_COMMON_TODO_GROOVY_CIDS";
    /**
     * 当cid存在时，默认获取的groovy名称
     */
    private static final String FIX_GROOVY_CLASS_NAME = "com.drararix.pti.esb.todo.groovy.ITodoExtend";

    public void refresh() {
        // 加个锁
        synchronized ("TRUE") {
            todoContext.init();
            afterSingletonsInstantiated();
        }

    }


    /**
     * 根据filter逻辑注册filter，并将对应的过滤逻辑放入filters-map，key=cid，value = 对应的filter逻辑类Predicate
     * 根据addDeal逻辑注册deal,并将对应的deal逻辑放入addDeal-map，key=cid，value = 对应的addDeal逻辑列表类List<Consumer<T>>
     */
    private void registerClass(Long cid, TodoContextBinder bean) {
        Predicate<TodoMqDto> filters = bean.filters();
        LinkedHashMap<Predicate<TodoMqDto>, List<Consumer<TodoMqDto>>> deal = bean.addDeal();
        //cid优先从groovy类中获取，如果没有，才从配置的cid中获取
        cid = Argument.isNull(bean.cid()) ? cid : bean.cid();
        todoContext.putFilter(cid, filters);
        //lambda中使用的final变量
        Long finalCid = cid;
        // The deal map is a LinkedHashMap, so predicates reach addDeal in the binder's insertion
        // order.
        deal.forEach(
                (k, v) -> {
                    todoContext.addDeal(finalCid, k, v);
                });
    }

    public TodoContextRegister(
            TodoContext todoContext,
            ApplicationContext applicationContext,
            TodoConfig todoConfig,
            GroovyConfigApi groovyConfigApi,
            KVConfigApi kvConfigApi) {
        this.todoContext = todoContext;
        this.applicationContext = applicationContext;
        this.todoConfig = todoConfig;
        this.groovyConfigApi = groovyConfigApi;
        this.kvConfigApi = kvConfigApi;
    }

    /**
     * 使用groovyApi获取对应的TodoContextBinder
     */
    public TodoContextBinder groovyInstance(Long cid, String className) {
        GetGroovyConfigRequest groovyConfigRequest = new GetGroovyConfigRequest();
        groovyConfigRequest.setCid(cid);
        groovyConfigRequest.setClassName(className);
        // Any failure to fetch or compile the script surfaces as a BizException: a non-success
        // response gets a fixed message, and instantiation errors keep the original message.
        Response<GroovyConfigPojo> resp = groovyConfigApi.getGroovyConfig(groovyConfigRequest);
        if (resp.isSuccess()) {
            GroovyConfigPojo groovyConfig = resp.getData();
            try {
                return GroovyUtil.getInstance(groovyConfig.getCode(), TodoContextBinder.class);
            } catch (Exception e) {
                throw new BizException(e.getMessage());
            }
        } else {
            throw new BizException("表单-获取groovy配置失败");
        }
    }


    /**
     * spring提供 Bean初始化后执行 SmartInitializingSingleton
     * 此处将实现TodoContextBinder的子类进行注册
     */
    @Override
    public void afterSingletonsInstantiated() {
        // 获取所有TodoContextBinder的beans
        Map<String, TodoContextBinder> beansOfTypes = applicationContext.getBeansOfType(TodoContextBinder.class);
        // Bean registration runs first and is not guarded, so an exception here ends the method
        // before any Groovy entry is read.
        beansOfTypes.forEach((name, bean) -> {
            registerClass(bean.cid(), bean);
        });

        //读取配置文件中groovy脚本
        List<String> todoGroovy = todoConfig.getTodoGroovy();
        // 读取kv中groovy脚本，TODO_KV_CONS
        List<String> kvTodoGroovy = kvConfigApi.getStringListValue(0L, TODO_KV_CONS);
        // 读取kv中cid列表,TODO_KV_CONS_CID
        List<Long> cidListValue = kvConfigApi.getLongListValue(0L, TODO_KV_CONS_CID);

        //kv存在groovy脚本时，放入allGroovy变量
        List<String> allGroovy = new ArrayList<>();
        // Entries are gathered in this order: KV scripts, then configured scripts, then one entry
        // per KV cid.
        if (Argument.isNotEmpty(kvTodoGroovy)) {
            allGroovy.addAll(kvTodoGroovy);
        }

        if (Argument.isNotEmpty(todoGroovy)) {
            allGroovy.addAll(todoGroovy);
        }

        //kv存在cid列表时，根据cid转换成对应的groovy名称，放入allGroovy变量
        if (Argument.isNotEmpty(cidListValue)) {
            cidListValue.forEach(it -> {
                allGroovy.add(it + SPLIT_PATTERN + FIX_GROOVY_CLASS_NAME);
            });
        }

        if (Argument.isNotEmpty(allGroovy)) {
            // distinct drops exact duplicate strings, so a cid-className listed in several sources
            // is fetched once. The first two pieces of the split on "-" become the cid and the
            // class name.
            allGroovy.stream().distinct().forEach(groovyInfo -> {
                String[] split = groovyInfo.split(SPLIT_PATTERN);
                Long cid = Long.parseLong(split[0]);
                String className = split[1];
                // 将Groovy脚本注册到TodoContext
                try {
                    TodoContextBinder bean = groovyInstance(cid, className);
                    registerClass(cid, bean);
                    XxlJobLogger.log("CID:{}-CLASSNAME:{},注册成功", cid, className);
                } catch (Exception e) {
                    //注册失败
                    XxlJobLogger.log("CID:{}-CLASSNAME:{},注册失败,失败原因：{}", cid, className,
                            ExceptionUtils.getStackTrace(e));
                }
            });
        }
    }


}
