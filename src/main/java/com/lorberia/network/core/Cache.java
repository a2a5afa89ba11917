package com.lorberia.network.core;

import java.util.Collections;
import java.util.Map;

/**
 * cache接口
 */
public interface Cache {
    
    public static class Entry {

        /** 往缓存请求响应数据 */
        public byte[] data;

        /** 保存缓存的etag（用户提交cache request） */
        public String etag;

        /** 服务端时间 */
        public long serverDate;

        /** 记录request 最后改变的time（来自服务器） */
        public long lastModified;

        /** cache终止的time */
        public long ttl;

        /** soft cache终止的time .  soft在ttl之前, soft接近，然后ttl到达   */
        public long softTtl;

        /** 服务器交易的headers */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /** 返回数据是否需要refresh */
        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }

        /** 返回数据是否过期 */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }
    }

    /** 操作相应初始化 */
    public void initialize();

    /**
     * 通过key返回缓存数据，没有为null
     * 
     * @param key 需要cache的key
     * 
     * **/
    public Entry get(String key);

    /** cache数据加入到cache中
     * @param key Key的cache实体
     * @param entry The entry to store.
     */
    public void put(String key, Entry entry);

    /**
     *更新指定cache entry的ttl and/or soft ttl（过期）
     * cacheHitButRefreshed.
     */
    public void invalidate(String key, boolean fullExpire);

    /**
     * 从cache中移除一个entry .
     */
    public void remove(String key);

    /**
     * 清除所有cache
     */
    public void clear();
}
