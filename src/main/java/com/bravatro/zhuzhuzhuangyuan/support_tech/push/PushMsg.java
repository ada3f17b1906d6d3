/*
 * Plain holder for one push message with all fields as strings; Gson fills it from JSON, HPush
 * also fills it from intent extras, and it is Serializable.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.push;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PushMsg implements Serializable {
    /**
     * {"type":"1","title":"通知标题","content":"通知内容","timestamp":"一个时间戳","id":"推送消息id"}
     */
    // 类型
    public String type;
    // 标题
    public String title;
    // 内容
    public String content;
    // 时间戳
    public String timestamp;
    // 消息id
    public String id;
}
