/*
 * Feedback submission. The Java field feedback is sent under the key Suggestion, alongside Phone
 * and Email.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class FeedbackParam {
    /**
     * 提交反馈请求数据
     */
    @JSONField(name = "Suggestion")
    public String feedback;
    @JSONField(name = "Phone")
    public String phone;
    @JSONField(name = "Email")
    public String email;
}
