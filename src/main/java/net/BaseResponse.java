package net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * IQ 答复（按 @NameSpace 用 Simple XML 读出的类）的公共部分：query 里的 &lt;error code="..."/&gt;。
 * 答复里没有 error 时 code 是 0（成功）。
 */
public class BaseResponse {

    @Element(required = false)
    public ErrorCode error = new ErrorCode();

    public static class ErrorCode {
        @Attribute(required = false)
        public int code;
    }
}
