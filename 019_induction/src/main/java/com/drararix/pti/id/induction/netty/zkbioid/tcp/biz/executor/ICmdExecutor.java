/*
 * Handler contract: takes cid, device number and raw payload, and returns an R.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.executor;

/**
 * @Description: 命令执行器，可以根据不同的funcId做不同的操作
 **/
public interface ICmdExecutor<R>{

    R execute(Long cid, String devNo, Object params);

}
