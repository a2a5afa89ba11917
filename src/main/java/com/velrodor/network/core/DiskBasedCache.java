/*
 * Stores each cache entry in its own file under a root directory, named from the key. Each file
 * holds a fixed sequence of fields that get reads back in the same order put wrote them. When a
 * new entry would push the directory past the byte limit, the whole directory is emptied first.
 * Every public method is synchronized on the cache, and the lock is reentrant, so get can call
 * remove and invalidate can call get and put.
 */
package com.velrodor.network.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存，每个key一个文件，超过上限时清空
 */
public class DiskBasedCache implements Cache {
    private final File mRootDirectory;
    private final int mMaxCacheSizeInBytes;

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    @Override
    public synchronized void initialize() {
        if (!mRootDirectory.exists()) {
            mRootDirectory.mkdirs();
        }
    }

    @Override
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            Entry entry = new Entry();
            entry.etag = in.readUTF();
            // put writes a null etag as an empty string, so an empty one is read back as null.
            if (entry.etag.length() == 0) {
                entry.etag = null;
            }
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            Map<String, String> headers = new HashMap<String, String>();
            // The header count comes first, then that many name and value pairs.
            for (int i = in.readInt(); i > 0; i--) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            entry.data = new byte[in.readInt()];
            // readFully throws if the file is shorter than the stored length, which lands in the
            // catch below.
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // An unreadable or truncated file is deleted, so the next get misses cleanly instead
            // of failing again.
            remove(key);
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // An entry whose data alone exceeds the limit is never stored.
        if (entry.data.length > mMaxCacheSizeInBytes) {
            return;
        }
        // The check adds whole file sizes on disk to the new entry's data length only. On overflow
        // every entry is dropped, not just the oldest.
        if (getSize() + entry.data.length > mMaxCacheSizeInBytes) {
            clear();
        }
        // Creates the root directory in case it was never made or has been removed.
        initialize();
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(getFileForKey(key)));
            // The field order here must match the reads in get exactly.
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            out.writeInt(entry.responseHeaders.size());
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            // A partly written file is deleted so get never sees it.
            getFileForKey(key).delete();
        } finally {
            close(out);
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        Entry entry = get(key);
        if (entry != null) {
            // Keeps the data but marks the entry stale; with fullExpire the hard ttl is zeroed
            // too.
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        getFileForKey(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private long getSize() {
        long size = 0;
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private File getFileForKey(String key) {
        // The name is the key's hashCode, an underscore and the key's length: key "ab" has
        // hashCode 97*31+98 = 3105, giving file "3105_2".
        return new File(mRootDirectory, String.valueOf(key.hashCode()) + "_" + key.length());
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
