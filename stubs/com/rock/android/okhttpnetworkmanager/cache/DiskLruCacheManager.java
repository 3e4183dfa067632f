// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// keeps response bodies as files under cacheDir/http-cache/<appVersion>, one per cache key (md5), with their expiry
// time; the folders of other app versions are removed.
package com.rock.android.okhttpnetworkmanager.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class DiskLruCacheManager {
    private final File dir;

    public DiskLruCacheManager(File cacheDir, int appVersion) {
        File root = new File(cacheDir, "http-cache");
        dir = new File(root, String.valueOf(appVersion));
        File[] versions = root.listFiles();
        if (versions != null) {
            for (File version : versions) {
                if (!version.equals(dir)) {
                    File[] entries = version.listFiles();
                    if (entries != null) {
                        for (File entry : entries) {
                            entry.delete();
                        }
                    }
                    version.delete();
                }
            }
        }
        dir.mkdirs();
    }

    /** The stored body, or null when there is none or it has expired. */
    public synchronized String get(String key) {
        File file = new File(dir, md5(key));
        if (!file.exists()) {
            return null;
        }
        try {
            String text = read(file);
            int newline = text.indexOf('\n');
            long expiresAt = Long.parseLong(text.substring(0, newline));
            if (expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
                file.delete();
                return null;
            }
            return text.substring(newline + 1);
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /** Stores the body; expireSeconds 0 keeps it until it is replaced. */
    public synchronized void put(String key, String value, int expireSeconds) {
        long expiresAt = expireSeconds > 0 ? System.currentTimeMillis() + expireSeconds * 1000L : 0;
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, md5(key)));
            try {
                out.write((expiresAt + "\n" + value).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
