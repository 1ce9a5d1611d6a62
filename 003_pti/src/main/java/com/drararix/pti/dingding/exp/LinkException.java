/*
 * Base checked exception that holds a string code and message next to the standard Throwable
 * message. Subclasses and the LinkStatusEnum constructor fill in code and msg.
 */
package com.drararix.pti.dingding.exp;

public class LinkException extends Exception{


    protected String code;
    protected String msg;

    /**
     * Both msg and the Throwable message stay null with this form.
     */
    public LinkException(String code) {
        this.code = code;
    }

    public LinkException(String code, String message) {
        super(message);
        this.code = code;
        this.msg = message;
    }

    /**
     * msg stays null here; only the code and the cause are recorded.
     */
    public LinkException(String code, Throwable cause) {
        super(cause);
        this.code = code;

    }


    public LinkException(LinkStatusEnum linkStatusEnum) {
        super(linkStatusEnum.getErrMsg());
        this.code = linkStatusEnum.getErrcode();
        this.msg = linkStatusEnum.getErrMsg();
    }

    public LinkException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.msg = message;
    }

    public String getCode() {
        return code;
    }



    public String getMsg() {
        return msg;
    }
}
