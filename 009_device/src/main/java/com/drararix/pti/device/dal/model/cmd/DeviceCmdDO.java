/*
 * Maps one row of pti_device_cmd: a single command for an attendance machine, tracked through its
 * status, its submit, send, response and processing times, the response message and the resend
 * count. cmdStatus and resendable are plain strings and processStatus is an Integer, so nothing in
 * this class holds them to the values their comments list. Each of these fields starts as null.
 */
package com.drararix.pti.device.dal.model.cmd;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.time.LocalDateTime;

import javax.persistence.Table;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name="pti_device_cmd")
public class DeviceCmdDO extends BaseDO{



   /**
    * 考勤机类型，动力时代/钉钉/中控云...
    */ 
   private String amType;



   /**
    * 企业ID（PaaS）
    */ 
   private Integer eid;



   /**
    * 考勤机绑定的员工工号
    */ 
   private String devEmpNo;



   /**
    * 产品序列号
    */ 
   private String devNo;



   /**
    * 考勤机的命令类型
    */ 
   private String cmd;



   /**
    * INIT初始化，SENDING发送中，TOBE_RESPONSE待响应，SUCCESS响应成功，ERROR发送错误，FAILURE失败响应，DUPLICATE重复命令
    */ 
   private String cmdStatus;



   /**
    * status=ERROR时的错误描述
    */ 
   private String cmdDesc;



   /**
    * 命令提交时间
    */ 
   private LocalDateTime gmtSubmit;



   /**
    * 命令发送时间
    */ 
   private LocalDateTime gmtSend;



   /**
    * 命令响应时间
    */ 
   private LocalDateTime gmtResponse;



   /**
    * 命令响应报文
    */ 
   private String message;



   /**
    * 是否可以重发(status==FAILURE || status==ERROR)
    */ 
   private String resendable;



   /**
    * 命令重发次数
    */ 
   private Integer resendCount;



   /**
    * PAGE,SDK,AUTO定时任务
    */ 
   private String cmdSource;



   /**
    * 命令参数，比如：up net address 203.0.113.1
    */ 
   private String params;



   /**
    * 命令处理时间
    */ 
   private LocalDateTime gmtProcess;



   /**
    * 命令处理状态：-1-未处理，0-正在处理中，1-已处理
    */ 
   private Integer processStatus;



   /**
    * Batch reference kept as a String.
    */
   private String batchBid;



	/**
	 * Each data object here returns its own constant; this one differs from the brand and batch
	 * classes.
	 */
	@Override
	protected String tableId() {
		return "1909";
	}
}
