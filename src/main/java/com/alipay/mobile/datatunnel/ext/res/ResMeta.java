/*
 * Metadata for one downloadable resource, kept as two parallel field groups: the current copy
 * (name through category, localInfo, clientExtras) and pending values (extraTag through md5,
 * remoteInfo, serverExtras). After a verified download, applyPending copies the pending group onto
 * the current one, so path lookups switch to what cacheLocation and cacheFileName held. The
 * metadata travels as a Parcel (Parcel constructor and writeToParcel) and is stored as
 * comma-separated text (toString and parse); each pair depends on the same field order. A
 * TunnelManager supplies the Android context for file paths, the current network type and the
 * download trigger.
 */
package com.alipay.mobile.datatunnel.ext.res;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.datatunnel.ext.DataTunnelUtil;
import com.alipay.mobile.datatunnel.ext.TaskInfo;
import com.alipay.mobile.datatunnel.ext.TunnelManager;
import com.alipay.mobile.datatunnel.ext.strategy.DataTunnelStrategy;
import com.app.log.Logger;

import java.io.File;

/**
 * 元数据定义
 * 
 */
public class ResMeta implements Parcelable {

    /**
     * Written with Parcel.writeValue and read back with TaskInfo's class loader, so TaskInfo must
     * be a type writeValue accepts.
     */
    private TaskInfo localInfo;

    private TaskInfo remoteInfo;

    /**
     * Parcelable looks up this static CREATOR to read instances back from a Parcel.
     */
    public static final Creator<ResMeta> CREATOR = new ResMetaCreator();

    private String resId;
    // 本地资源包
    private String name;         // 资源包名称
    private int version;         // 资源版本
    private String appKey;
    private String signature;    // 文件signature
    /**
     * Selects how getLocalPath resolves fileName; when null, getLocalPath returns null.
     */
    private StorageLocation location;   // 缓存位置
    private String fileName;     // 保存文件名
    private String label;
    private String category;
    
    private String md5;          // md5 checksum
    private String bizType;      // 业务类型
    private String channel;      // 业务渠道
    private String extraTag;
    private int priority;
    private String cookie;
    private String origin;
    /**
     * Must be non-null before getCachePath, which switches on it, and before writeToParcel, which
     * writes its name.
     */
    private StorageLocation cacheLocation;   // 缓存包保存位置
    private String cacheFileName;// 缓存包文件名称
    private String downloadUrl;  // 下载地址
    private NetworkType network; // 网络策略
    private NetworkType preferredNetwork;

    private Bundle serverExtras;
    private Bundle clientExtras;

    /**
     * Starts as NEW; toString writes an empty string for a null status, and parse then leaves the
     * current value in place.
     */
    private DownloadStatus status = DownloadStatus.NEW;  // 下载状态

    /**
     * Not written to the Parcel; the text form stores only its class name, and parse builds a new
     * instance by reflection.
     */
    private DataTunnelStrategy strategy;  // 获得数据包策略

    /**
     * Set only by the public constructor; the Parcel constructor and parse leave it unset. Path,
     * network and strategy checks read it.
     */
    private TunnelManager tunnel;


    /**
     * Reads fields in exactly the order writeToParcel writes them; each enum comes back from its
     * name via valueOf, which throws on a null or unknown name.
     */
    ResMeta(Parcel in) {
        resId = in.readString();
        bizType = in.readString();
        channel = in.readString();
        status = DownloadStatus.valueOf(in.readString());
        name = in.readString();
        version = in.readInt();
        appKey = in.readString();
        signature = in.readString();
        location = StorageLocation.valueOf(in.readString());
        fileName = in.readString();
        label = in.readString();
        preferredNetwork = NetworkType.valueOf(in.readString());
        category = in.readString();
        localInfo = (TaskInfo) in.readValue(TaskInfo.class.getClassLoader());
        clientExtras = in.readBundle();
        extraTag = in.readString();
        priority = in.readInt();
        cookie = in.readString();
        origin = in.readString();
        cacheLocation = StorageLocation.valueOf(in.readString());
        cacheFileName = in.readString();
        downloadUrl = in.readString();
        network = NetworkType.valueOf(in.readString());
        md5 = in.readString();
        remoteInfo = (TaskInfo) in.readValue(TaskInfo.class.getClassLoader());
        serverExtras = in.readBundle();
    }

    /**
     * Create instances with this constructor before calling parse when they must resolve paths or
     * check the network, since parse does not set tunnel.
     */
    public ResMeta(TunnelManager tunnel) {
        this.tunnel = tunnel;
    }

    public String getResId() {
        return resId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setClientExtras(Bundle clientExtras) {
        this.clientExtras = clientExtras;
    }

    public void setStrategy(DataTunnelStrategy strategy) {
        this.strategy = strategy;
    }

    public void setLocalInfo(TaskInfo localInfo) {
        this.localInfo = localInfo;
    }

    public void setNetwork(NetworkType network) {
        this.network = network;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setCacheLocation(StorageLocation cacheLocation) {
        this.cacheLocation = cacheLocation;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 判别bizType+channel组合类型资源包
     * 
     * @param bizType 业务类型
     * @param channel 渠道ID
     * @return true: 相符 false: 其他
     */
    public boolean matches(String bizType, String channel) {
        // A null argument matches only a resource whose own field is also null; a non-null
        // argument is compared ignoring case. So matches("PAY", "A") is true for bizType "pay" and
        // channel "a", while matches(null, "a") is false once bizType is set.
        if (bizType == null && this.bizType != null) {
            return false;
        }
        if (channel == null && this.channel != null) {
            return false;
        }
        return (bizType == null || bizType.equalsIgnoreCase(this.bizType))
                && (channel == null || channel.equalsIgnoreCase(this.channel));
    }

    public String getChannel() {
        return channel;
    }

    public void setServerExtras(Bundle serverExtras) {
        this.serverExtras = serverExtras;
    }

    public void setRemoteInfo(TaskInfo remoteInfo) {
        this.remoteInfo = remoteInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public DownloadStatus getStatus() {
        return status;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getLocalPath() {
        String path = null;
        // Returns null when location or fileName is missing, or when EXTERNAL is chosen and
        // ensureExternalDir returns null; EXTERNAL_ELSE_INTERNAL falls back to the app's files
        // directory in that case.
        if (location != null && fileName != null && fileName.length() > 0) {
            File file = null;
            switch (location) {
                case EXTERNAL_ELSE_INTERNAL:
                    String dir = DataTunnelUtil.ensureExternalDir("res");
                    if (dir == null) {
                        file = new File(tunnel.getContext().getFilesDir(), fileName);
                    } else {
                        file = new File(dir, fileName);
                    }
                    break;
                case EXTERNAL:
                    dir = DataTunnelUtil.ensureExternalDir("res");
                    if (dir != null) {
                        file = new File(dir, fileName);
                    }
                    break;
                case INTERNAL:
                    file = new File(tunnel.getContext().getFilesDir(), fileName);
                    break;
            }
            if (file != null) {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCachePath() {
        String path = null;
        File file = null;
        // Unlike getLocalPath there is no null check, so cacheLocation must be set; switching on a
        // null enum throws NullPointerException.
        switch (cacheLocation) {
            case EXTERNAL_ELSE_INTERNAL:
                String dir = DataTunnelUtil.ensureExternalDir("res");
                if (dir == null) {
                    file = new File(tunnel.getContext().getFilesDir(), cacheFileName);
                } else {
                    file = new File(dir, cacheFileName);
                }
                break;
            case EXTERNAL:
                dir = DataTunnelUtil.ensureExternalDir("res");
                if (dir != null) {
                    file = new File(dir, cacheFileName);
                }
                break;
            case INTERNAL:
                file = new File(tunnel.getContext().getFilesDir(), cacheFileName);
                break;
        }
        if (file != null) {
            // Creates the parent directory on demand so the downloaded file can be renamed into
            // this path; calling it therefore touches the file system.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            path = file.getAbsolutePath();
        }
        return path;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getMd5() {
        return md5;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }

    public TaskInfo getRemoteInfo() {
        return remoteInfo;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Bundle getServerExtras() {
        return serverExtras;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * 解析文本
     */
    public void parse(String s) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        int i = 0;
        // Expects the 63 comma-separated fields toString writes, in the same order; no value may
        // contain a comma, and too few fields throw ArrayIndexOutOfBoundsException. Null text that
        // toString wrote as a single space comes back as " ", not null.
        String[] fields = s.split(",");
        resId = fields[i++];
        bizType = fields[i++];
        channel = fields[i++];
        // After fields[i++] the value just tested is fields[i - 1]; a blank value leaves the field
        // unchanged. The same pattern repeats for each enum and for strategy.
        if (fields[i++].trim().length() > 0) {
            status = DownloadStatus.valueOf(fields[i -1]);
        }
        name = fields[i++];
        // parseInt throws NumberFormatException if this field is blank or not a number.
        version = Integer.parseInt(fields[i++]);
        appKey = fields[i++];
        signature = fields[i++];
        if (fields[i++].trim().length() > 0) {
            location = StorageLocation.valueOf(fields[i - 1]);
        }
        fileName = fields[i++];
        label = fields[i++];
        if (fields[i++].trim().length() > 0) {
            preferredNetwork = NetworkType.valueOf(fields[i - 1]);
        }
        category = fields[i++];
        
        // 附加字段
        extraTag = fields[i++];
        priority = Integer.parseInt(fields[i++]);
        cookie = fields[i++];
        origin = fields[i++];
        if (fields[i++].trim().length() > 0) {
            cacheLocation = StorageLocation.valueOf(fields[i - 1]);
        }
        cacheFileName = fields[i++];
        downloadUrl = fields[i++];
        if (fields[i++].trim().length() > 0) {
            network = NetworkType.valueOf(fields[i - 1]);
        }
        md5 = fields[i++];
        if (fields[i++].trim().length() > 0) {
            // The stored class must be on the class path, implement DataTunnelStrategy and have an
            // accessible no-argument constructor; otherwise one of the declared exceptions or a
            // ClassCastException is thrown.
            strategy = (DataTunnelStrategy) Class.forName(fields[i - 1]).newInstance();
        }
        // taskInfo
        localInfo = new TaskInfo();
        // Eleven TaskInfo values follow for each of localInfo and remoteInfo; booleans are true
        // only for the exact text "true", and a blank date or notification comes back as " ".
        localInfo.setNeedInstall("true".equals(fields[i++]));
        localInfo.setNeedPopMessage("true".equals(fields[i++]));
        localInfo.setStartDateText(fields[i++]);
        localInfo.setIntervalSeconds(Integer.valueOf(fields[i++]));
        localInfo.setMaxPopTimes(Integer.valueOf(fields[i++]));
        localInfo.setEndDateText(fields[i++]);
        localInfo.setNotificationText(fields[i++]);
        localInfo.state = Integer.valueOf(fields[i++]);
        localInfo.endTime = Long.valueOf(fields[i++]);
        localInfo.createdTime = Long.valueOf(fields[i++]);
        localInfo.startTime = Long.valueOf(fields[i++]);
        
        // taskInfo
        remoteInfo = new TaskInfo();
        remoteInfo.setNeedInstall("true".equals(fields[i++]));
        remoteInfo.setNeedPopMessage("true".equals(fields[i++]));
        remoteInfo.setStartDateText(fields[i++]);
        remoteInfo.setIntervalSeconds(Integer.valueOf(fields[i++]));
        remoteInfo.setMaxPopTimes(Integer.valueOf(fields[i++]));
        remoteInfo.setEndDateText(fields[i++]);
        remoteInfo.setNotificationText(fields[i++]);
        remoteInfo.state = Integer.valueOf(fields[i++]);
        remoteInfo.endTime = Long.valueOf(fields[i++]);
        remoteInfo.createdTime = Long.valueOf(fields[i++]);
        remoteInfo.startTime = Long.valueOf(fields[i++]);
        
        // Both Bundles are rebuilt with the eight string keys toString writes; a key that was
        // missing when written comes back holding " ".
        clientExtras = new Bundle();
        // bundle
        clientExtras.putString("PARTNER_ID", fields[i++]);
        clientExtras.putString("UTDID", fields[i++]);
        clientExtras.putString("USER_AGENT", fields[i++]);
        clientExtras.putString("APP_VERSION", fields[i++]);
        clientExtras.putString("SDK_VERSION", fields[i++]);
        clientExtras.putString("APP_ID", fields[i++]);
        clientExtras.putString("APP_NAME", fields[i++]);
        clientExtras.putString("APP_PACKAGE", fields[i++]);

        serverExtras = new Bundle();
        // bundle
        serverExtras.putString("PARTNER_ID", fields[i++]);
        serverExtras.putString("UTDID", fields[i++]);
        serverExtras.putString("USER_AGENT", fields[i++]);
        serverExtras.putString("APP_VERSION", fields[i++]);
        serverExtras.putString("SDK_VERSION", fields[i++]);
        serverExtras.putString("APP_ID", fields[i++]);
        serverExtras.putString("APP_NAME", fields[i++]);
        serverExtras.putString("APP_PACKAGE", fields[i++]);
        
        // taskInfo
        localInfo.name = fields[i++];
        // The two TaskInfo names are the last two fields, after both Bundles, matching the end of
        // toString.
        remoteInfo.name = fields[i++];
    }

    public boolean isNetworkAllowed() {
        int networkType = tunnel.getNetworkType();
        boolean allowed = true;
        // Only WIFI restricts: it allows the transfer only when the tunnel reports
        // ConnectivityManager.TYPE_WIFI. MOBILE and ALL allow any type. network must be non-null,
        // since switching on null throws NullPointerException.
        switch (network) {
            case WIFI:
                allowed = (networkType == ConnectivityManager.TYPE_WIFI);
                break;
            case MOBILE:
                break;
            case ALL:
                break;
        }
        return allowed;
    }

    /**
     * @return the strategy
     */
    public DataTunnelStrategy getStrategy() {
        return strategy;
    }

    public void checkStrategy() {
        // A null strategy, or one whose isValid returns false, only logs; otherwise a download
        // starts for this resource's bizType and channel.
        if (strategy != null && strategy.isValid(this)) {
            Logger.info("AlipayDataTunnel/ResMeta", "DataTunnelStrategy valid");
            tunnel.startDownload(bizType, channel);
        } else {
            Logger.info("AlipayDataTunnel/ResMeta", "DataTunnelStrategy invalid : " + strategy);
        }
    }

    /**
     * delete file
     */
    public void deleteLocalFile() {
        // Does nothing when getLocalPath returns null.
        if (getLocalPath() != null) {
            new File(getLocalPath()).delete();
        }
    }

    /**
     * update data
     */
    public void applyPending() {
        // Fields are copied in pairs: name from extraTag, version from priority, appKey from
        // cookie, signature from origin, location from cacheLocation, fileName from cacheFileName,
        // label from downloadUrl, preferredNetwork from network, category from md5. The pending
        // fields keep their values. localInfo and clientExtras become the same objects as
        // remoteInfo and serverExtras, so later changes through either reference show in both.
        name = extraTag;
        version = priority;
        appKey = cookie;
        signature = origin;
        location = cacheLocation;
        fileName = cacheFileName;
        label = downloadUrl;
        preferredNetwork = network;
        category = md5;
        localInfo = remoteInfo;
        clientExtras = serverExtras;
    }

    @Override
    public String toString() {
        // Produces the 63-field text that parse reads back. Null text and enum fields become a
        // single space, a null status becomes an empty string, and every field, the last included,
        // is followed by a comma; a null name followed by version 3 writes " ,3,". localInfo,
        // remoteInfo, clientExtras and serverExtras must be non-null.
        StringBuffer sb = new StringBuffer();
        sb.append(resId).append(",");
        sb.append(bizType).append(",");
        sb.append(channel).append(",");
        sb.append(status == null ? "" : status.name()).append(",");
        sb.append(name == null ? " " : name).append(",");
        sb.append(version).append(",");
        sb.append(appKey == null ? " " : appKey).append(",");
        sb.append(signature == null ? " " : signature).append(",");
        sb.append(location == null ? " " : location.name()).append(",");
        sb.append(fileName == null ? " " : fileName).append(",");
        sb.append(label == null ? " " : label).append(",");
        sb.append(preferredNetwork == null ? " " : preferredNetwork.name()).append(",");
        sb.append(category == null ? " " : category).append(",");

        sb.append(extraTag == null ? " " : extraTag).append(",");
        sb.append(priority).append(",");
        sb.append(cookie == null ? " " : cookie).append(",");
        sb.append(origin == null ? " " : origin).append(",");
        sb.append(cacheLocation == null ? " " : cacheLocation.name()).append(",");
        sb.append(cacheFileName == null ? " " : cacheFileName).append(",");
        sb.append(downloadUrl == null ? " " : downloadUrl).append(",");
        sb.append(network == null ? " " : network.name()).append(",");
        sb.append(md5 == null ? " " : md5).append(",");
        // Only the class name is kept, so any state held by the strategy object is lost when parse
        // recreates it.
        sb.append(strategy == null ? " " : strategy.getClass().getName()).append(",");
        // taskInfo
        sb.append(localInfo.isNeedInstall() ? "true" : "false").append(",");
        sb.append(localInfo.isNeedPopMessage() ? "true" : "false").append(",");
        sb.append(localInfo.getStartDateText() == null ? " " : localInfo.getStartDateText()).append(",");
        sb.append(localInfo.getIntervalSeconds()).append(",");
        sb.append(localInfo.getMaxPopTimes()).append(",");
        sb.append(localInfo.getEndDateText() == null ? " " : localInfo.getEndDateText()).append(",");
        sb.append(localInfo.getNotificationText() == null ? " " : localInfo.getNotificationText()).append(",");
        sb.append(localInfo.state).append(",");
        sb.append(localInfo.endTime).append(",");
        sb.append(localInfo.createdTime).append(",");
        sb.append(localInfo.startTime).append(",");
        // taskInfo
        sb.append(remoteInfo.isNeedInstall() ? "true" : "false").append(",");
        sb.append(remoteInfo.isNeedPopMessage() ? "true" : "false").append(",");
        sb.append(remoteInfo.getStartDateText() == null ? " " : remoteInfo.getStartDateText()).append(",");
        sb.append(remoteInfo.getIntervalSeconds()).append(",");
        sb.append(remoteInfo.getMaxPopTimes()).append(",");
        sb.append(remoteInfo.getEndDateText() == null ? " " : remoteInfo.getEndDateText()).append(",");
        sb.append(remoteInfo.getNotificationText() == null ? " " : remoteInfo.getNotificationText()).append(",");
        sb.append(remoteInfo.state).append(",");
        sb.append(remoteInfo.endTime).append(",");
        sb.append(remoteInfo.createdTime).append(",");
        sb.append(remoteInfo.startTime).append(",");

        // bundle
        sb.append(clientExtras.containsKey("PARTNER_ID") ? clientExtras.getString("PARTNER_ID") : " ").append(",");
        sb.append(clientExtras.containsKey("UTDID") ? clientExtras.getString("UTDID") : " ").append(",");
        sb.append(clientExtras.containsKey("USER_AGENT") ? clientExtras.getString("USER_AGENT") : " ").append(",");
        sb.append(clientExtras.containsKey("APP_VERSION") ? clientExtras.getString("APP_VERSION") : " ").append(",");
        sb.append(clientExtras.containsKey("SDK_VERSION") ? clientExtras.getString("SDK_VERSION") : " ").append(",");
        sb.append(clientExtras.containsKey("APP_ID") ? clientExtras.getString("APP_ID") : " ").append(",");
        sb.append(clientExtras.containsKey("APP_NAME") ? clientExtras.getString("APP_NAME") : " ").append(",");
        sb.append(clientExtras.containsKey("APP_PACKAGE") ? clientExtras.getString("APP_PACKAGE") : " ").append(",");

        // bundle
        sb.append(serverExtras.containsKey("PARTNER_ID") ? serverExtras.getString("PARTNER_ID") : " ").append(",");
        sb.append(serverExtras.containsKey("UTDID") ? serverExtras.getString("UTDID") : " ").append(",");
        sb.append(serverExtras.containsKey("USER_AGENT") ? serverExtras.getString("USER_AGENT") : " ").append(",");
        sb.append(serverExtras.containsKey("APP_VERSION") ? serverExtras.getString("APP_VERSION") : " ").append(",");
        sb.append(serverExtras.containsKey("SDK_VERSION") ? serverExtras.getString("SDK_VERSION") : " ").append(",");
        sb.append(serverExtras.containsKey("APP_ID") ? serverExtras.getString("APP_ID") : " ").append(",");
        sb.append(serverExtras.containsKey("APP_NAME") ? serverExtras.getString("APP_NAME") : " ").append(",");
        sb.append(serverExtras.containsKey("APP_PACKAGE") ? serverExtras.getString("APP_PACKAGE") : " ").append(",");

        // taskInfo
        sb.append(localInfo.name == null ? " " : localInfo.name).append(",");
        sb.append(remoteInfo.name == null ? " " : remoteInfo.name).append(",");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match the Parcel constructor exactly; strategy and tunnel are not written.
        // status, location, preferredNetwork, cacheLocation and network must be non-null, because
        // their names are written.
        parcel.writeString(resId);
        parcel.writeString(bizType);
        parcel.writeString(channel);
        parcel.writeString(status.name());
        parcel.writeString(name);
        parcel.writeInt(version);
        parcel.writeString(appKey);
        parcel.writeString(signature);
        parcel.writeString(location.name());
        parcel.writeString(fileName);
        parcel.writeString(label);
        parcel.writeString(preferredNetwork.name());
        parcel.writeString(category);
        parcel.writeValue(localInfo);
        parcel.writeBundle(clientExtras);

        // 附属数据
        parcel.writeString(extraTag);
        parcel.writeInt(priority);
        parcel.writeString(cookie);
        parcel.writeString(origin);
        parcel.writeString(cacheLocation.name());
        parcel.writeString(cacheFileName);
        parcel.writeString(downloadUrl);
        parcel.writeString(network.name());
        parcel.writeString(md5);
        parcel.writeValue(remoteInfo);
        parcel.writeBundle(serverExtras);
    }
}
