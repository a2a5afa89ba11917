package com.alipay.mobile.datatunnel.ext;

import com.alipay.model.PopConfig;

import java.io.Serializable;

/**
 * 任务列表之单项信息
 */
public class TaskInfo extends PopConfig implements Serializable {
    /**
     * 任务名称
     */
    public String name;
    /**
     * 创建时间
     */
    public long createdTime;
    /**
     * 开启时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 任务状态
     */
    public int state;
	
}
