/*
 * Keeps device identifiers in three places: an in-memory map, DidStore preferences, and files in
 * the directory from DidTimeUtil, whose names are kept as Base64 keys and decoded each time a path
 * is built. Cached egid data is JSON that ConfigReader encrypts before it is Base64-encoded. Files
 * hold a Java-serialized LinkedHashMap from mid to value, encrypted and Base64-encoded, and are
 * read back through a class filter. saveCache writes to memory, then preferences, then the file.
 * getCachedE refills memory from preferences when the map is empty, and getCacheStatus judges that
 * cache by age and magic id. Nearly every method catches all Throwables, logs them, and returns a
 * fallback value.
 */
package com.kuaishou.dfp.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.kuaishou.dfp.core.Base64Codec;
import com.kuaishou.dfp.core.ConfigReader;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.EnvPrefs;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.envdetect.Proxy.EngineProxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DidLocalStorage {

    public static final String KEY_E = "cache_e";
    public static final String KEY_M = "cache_m";
    public static final String KEY_DID = "cache_did";
    public static final String KEY_M_DID = "cache_m_did";
    public static final String KEY_TAG_DID = "cache_tag_did";
    /**
     * File-name keys are stored Base64-encoded and decoded with Base64.decode wherever a File is
     * built.
     */
    public static final String DID_FILE_KEY = "LnNrdmVj";
    public static final String ANCHOR_FILE_KEY = "LkFuZHJvaWRfMWUwNTAyNTE0ZDk2MWI0Zjg3NjgzNmY3MDg4";
    public static final String SECONDARY_FILE_KEY = "LmtzXzUzNjg3OTI4NTI1MjczMjk2Ni8uc3R0ZGQx";
    public static final String KEY_KW = "k_w_o_d_com_kw";

    /**
     * Cache key for the creation time in milliseconds, kept in memory as a decimal string.
     */
    private final static String KEY_C_TIME = "c_time";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DidLocalStorage instance;
    private DidStore storage = null;
    /**
     * Used in getCacheStatus to turn a day count into milliseconds.
     */
    private static final long MILLIS_PER_SECOND = 1000L;  // 1 second
    private Context appContext;

    /**
     * A failure here is only logged, which leaves storage null.
     */
    private DidLocalStorage(Context context) {
        try {
            appContext = context;
            storage = new DidStore(appContext);
        } catch (Throwable th) {
            Logger.logError(th);
        }
    }

    /**
     * Double-checked locking: only the first caller's context is kept, and contexts passed by
     * later callers are ignored.
     */
    public static DidLocalStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (DidLocalStorage.class) {
                if (instance == null) {
                    instance = new DidLocalStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * In-memory copy holding KEY_C_TIME, KEY_E and KEY_M. ConcurrentHashMap rejects null values,
     * so putting a null egid or magic id throws.
     */
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>(10);

    //清除内存缓存与egid存储
    public synchronized void clear() {
        // Empties memory and blanks the preference entry; files on storage are left as they are.
        cache.clear();
        storage.saveEgidData("");
    }

    //缓存了egid、magic
    public void saveCache(String egid, String magicId) {
        // If egid or magicId is null, the first put throws, and nothing is cached or saved to
        // preferences, but saveToSdCard below still runs.
        try {
            long cTime = System.currentTimeMillis();
            cache.put(KEY_C_TIME, Long.toString(cTime));
            cache.put(KEY_E, egid);
            cache.put(KEY_M, magicId);

            JSONObject data = new JSONObject();
            data.put(KEY_C_TIME, cTime);
            data.put(KEY_E, egid);
            data.put(KEY_M, magicId);

            // Encrypts the JSON with ConfigReader, then tries Android Base64 with flag 0 (DEFAULT)
            // and falls back to Base64Codec if that throws.
            byte[] bytes = ConfigReader.encryptBytes(appContext, data.toString().getBytes(), "PLACEHOLDER_KEY_".getBytes());
            byte[] encode = null;
            try {
                encode = Base64.encode(bytes, 0);
            } catch (Throwable ignored) {
            }

            if (encode == null) {
                try {
                    encode = Base64Codec.encode(bytes, 0);
                } catch (Throwable ignored) {
                }
            }

            // If both encoders fail, the preference entry keeps its previous value.
            if (encode != null) {
                String b64 = new String(encode);
                storage.saveEgidData(b64);
            }
        } catch (Throwable ignored) {
        }
        //无论上面是否成功，都尝试更新egid到sdcard
        saveToSdCard(egid, DID_FILE_KEY);
    }

    /**
     * 调用engine 保存公参did
     */
    public synchronized boolean insertDid(String didUnique, String tagDid, String magic) {
        // lastDid is set by retrieveDidFromSd or by a successful engine write below, so repeating
        // the same pair returns early. For example, didUnique "ANDROID_abc" with tag "1" is
        // compared as "ANDROID_abc1".
        try {
            //结果不会变了 就不尝试了
            if (lastDid.equals(didUnique + tagDid)) {
                Logger.logInfo("insertDidData double return!");
                return true;
            }

            JSONObject data = new JSONObject();
            data.put(KEY_TAG_DID, tagDid);
            data.put(KEY_DID, didUnique);
            data.put(KEY_M_DID, magic);
            // The DidStore JSON is saved before the permission check, so it is stored even when
            // the method later returns false.
            storage.saveDidData(data.toString());

            // A tag of "6" or missing storage permissions returns false after the preference save.
            // Otherwise lastDid takes whatever the engine call returns.
            if (!"6".equals(tagDid) && DeviceUtils.hasPermissions(appContext,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                lastDid = EngineProxy.getInstance(appContext).stdd(didUnique + tagDid, true);
                Logger.logDebug("gaga ddd: " + lastDid);
                return true;
            }
        } catch (Throwable th) {
            Logger.logError(th);
        }
        return false;
    }

    /**
     * 本地读 回写sd
     * 根据mid查询cache中是否存在，如果存在则检查key对应的value是否一致，不一致则更新mid-value；如果不存在则直接存入map
     */
    public synchronized boolean saveToSdCard(String value, String fileKey) {
        // The return value is the permission result, not whether a write succeeded.
        boolean permission = DeviceUtils.hasPermissions(appContext,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        try {
            if (permission) {
                // For the DID file only, an empty value falls back to the egid cached in memory.
                if (TextUtils.isEmpty(value) && DID_FILE_KEY.equals(fileKey)) {
                    value = cache.get(KEY_E);
                }

                if (TextUtils.isEmpty(value)) {
                    return permission;
                }
                LinkedHashMap<String, String> result;
                // didFile is used only for the exists check; readFile and writeFile build the same
                // path themselves.
                File didFile = new File(DidTimeUtil.getStorageDir(appContext, false), new String(Base64.decode(fileKey, 0)));
                String content = readFile(fileKey);
                result = deserializeMap(content);
                // A missing file, empty content or an undecodable map (deserializeMap then gives
                // null or an empty map) is replaced with a single mid-to-value entry, which drops
                // any entries the file held for other mids.
                if (!didFile.exists() || TextUtils.isEmpty(content) || result == null || result.size() == 0) {
                    Logger.logInfo("put magic");
                    LinkedHashMap<String, String> valueMap = new LinkedHashMap<>();
                    valueMap.put(Agent.getInstance().getMid(), value);
                    String s = serializeMap(valueMap);
                    writeFile(appContext, fileKey, s);
                } else if (!TextUtils.isEmpty(content) && (null != result && result.size() > 0)) {
                    String m = Agent.getInstance().getMid();
                    if (!TextUtils.isEmpty(m)) {
                        boolean containMid = result.containsKey(m);
                        if (!containMid || !value.equals(result.get(m))) {
                            result.put(m, value);
                            String write = serializeMap(result);
                            writeFile(appContext, fileKey, write);
                        }
                    }
                }
                // Only the DID file also hands the value to the engine, and only when engine
                // saving is enabled.
                if (DID_FILE_KEY.equals(fileKey) && DeviceUtils.isEngineSaveEnabled(appContext)) {
                    Logger.logDebug("gaga save: " + EngineProxy.getInstance(appContext).sted(value, true));
                }
            } else {
                Logger.logInfo("insert2sd auth false!");
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return permission;
    }

    /**
     * 判断是否存在sd卡文件
     */
    public boolean hasSdCardDid() {
        // Returns false without permission, the file's existence with it, and true if anything
        // throws.
        try {
            boolean permission = DeviceUtils.hasPermissions(appContext,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"});
            if (permission) {
                File didFile = new File(DidTimeUtil.getStorageDir(appContext, false), new String(Base64.decode(DID_FILE_KEY, 0)));
                return didFile.exists();
            } else {
                Logger.logInfo("no sd permission");
            }
        } catch (Throwable e) {
            Logger.logError(e);
            return true;
        }
        return false;
    }

    /**
     * 返回DID_E_GID
     */
    public String getCachedE() {
        try {
            // Memory is checked first; only when it has no egid are the three entries reloaded
            // from preferences.
            String cached = cache.get(KEY_E);
            if (TextUtils.isEmpty(cached)) {
                String encoded = storage.getEgidData();
                if (!TextUtils.isEmpty(encoded)) {
                    byte[] base64;
                    try {
                        base64 = Base64.decode(encoded, 0);
                    } catch (Throwable e) {
                        base64 = null;
                    }
                    // If both decoders fail, base64 stays null, the decrypt below throws, and the
                    // error is logged.
                    if (base64 == null)
                        try {
                            base64 = Base64Codec.decode(encoded, 0);
                        } catch (Throwable ignored) {
                        }


                    try {
                        byte[] decrypted = ConfigReader.decryptBytes(appContext, base64, "PLACEHOLDER_KEY_".getBytes());
                        JSONObject data = new JSONObject(new String(decrypted));
                        cache.put(KEY_E, data.optString(KEY_E, ""));
                        cache.put(KEY_M, data.optString(KEY_M, ""));
                        // A missing time becomes "0", which getCacheStatus treats as expired for
                        // any positive limit.
                        cache.put(KEY_C_TIME, Long.toString(data.optLong(KEY_C_TIME, 0L)));
                    } catch (Throwable t) {
                        Logger.logError(t);
                    }
                }
            }
            // Reads again after any reload and returns null, not "", when no egid is known.
            cached = cache.get(KEY_E);
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }
        } catch (Throwable th) {
            Logger.logError(th);
        }
        return null;
    }

    /**
     * 返回magic_id
     */
    public String getMagicValue(String mid, String fileKey) {
        try {
            String content = "";
            // The file is read when storage is accessible or, failing that, when permission is
            // granted; otherwise content stays empty and "" is returned.
            if (DidTimeUtil.isStorageAccessible())
                content = readFile(fileKey);
            else if (DeviceUtils.hasPermissions(appContext,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                content = readFile(fileKey);
            }
            if (!TextUtils.isEmpty(content)) {
                LinkedHashMap<String, String> result = deserializeMap(content);
                if (null != result && result.size() > 0) {

                    // Any miss, including an empty mid or an empty stored value, ends in the
                    // empty-string return.
                    if (!TextUtils.isEmpty(mid)) {
                        String value = result.get(mid);
                        if (!TextUtils.isEmpty(value)) {
                            return value;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Logger.logError(th);
        }
        return "";
    }

    //读did
    public Pair<String, String> readCachedDid() {
        try {
            // Returns null when nothing is stored or the JSON cannot be parsed, and ("", "") when
            // a stored pair fails isValidDid.
            String data = storage.getDidData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    final JSONObject object = new JSONObject(data);
                    String did = object.optString(KEY_DID, "");
                    String tag = object.optString(KEY_TAG_DID, "");
                    if (DeviceUtils.isValidDid(did, tag))
                        return Pair.create(did, tag);
                    else
                        return Pair.create("", "");
                } catch (Throwable th) {
                    Logger.logError(th);
                }
            }
        } catch (Throwable th) {
            Logger.logError(th);
        }
        return null;
    }

    //读sd did
    private String lastDid = "";
    public Pair<String, String> retrieveDidFromSd(Context context) {
        try {
            boolean permission = DeviceUtils.hasPermissions(context,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"});
            // The engine result is read as the did body followed by a one-character tag.
            String didWithTag = EngineProxy.getInstance(context).stdd(null, permission);
            Logger.logInfo(" want to retrieve did from sd: " + didWithTag);
            // An empty result or one starting with "KWE" gives null.
            if (TextUtils.isEmpty(didWithTag) || didWithTag.startsWith("KWE")) {
                return null;
            }

            // For example, "abc1" splits into didUnique "ANDROID_abc" and tag "1"; a one-character
            // result gives "ANDROID_" and that character.
            String didUnique = "ANDROID_" + didWithTag.substring(0, didWithTag.length() - 1);
            String tagDid = didWithTag.substring(didWithTag.length() - 1);
            if (DeviceUtils.isValidDid(didUnique, tagDid)) {
                lastDid = didUnique + tagDid;
                return Pair.create(didUnique, tagDid);
            } else {
                return Pair.create("", "");
            }
        } catch (Throwable th) {
            Logger.logError(th);
        }
        return null;
    }

    /**
     * 获取egid缓存状态
     */
    public Pair<Pair<Boolean, String>, ConcurrentHashMap<String, String>> getCacheStatus() {
        try {
            boolean needLicenseEgid = false;
            // Converts days to milliseconds; for example, 7 days gives 604,800,000.
            long mMaxValidTime = new EnvPrefs(appContext).getMaxCacheDays() * 60 * 60 * 24 * MILLIS_PER_SECOND;
            String egid = getCachedE();
            if (!TextUtils.isEmpty(egid)) {
                Logger.logInfo("get eGid from cache");
                StringBuilder didIssueCode = new StringBuilder();
                // When the check is disabled, needLicenseEgid stays false and the code stays
                // empty, so any cached egid is accepted.
                boolean permissionGranted = DeviceUtils.isCacheCheckEnabled(appContext);
                if (permissionGranted) {
                    String magic_id = DeviceUtils.getMagicId(appContext);
                    // The creation time is present here because the cache was filled by saveCache
                    // or by getCachedE's reload.
                    boolean isValid = (System.currentTimeMillis() - Long.parseLong(cache.get(KEY_C_TIME))) < mMaxValidTime;
                    if (!isValid) {
                        didIssueCode.append("1");
                    }
                    String cachedMagicId = cache.get(KEY_M);
                    // Issue codes: "1" means expired, "2" no cached magic id, "3" no current magic
                    // id, and "4" mismatched ids. Codes join, so an expired cache with a mismatch
                    // gives "14".
                    boolean isMagicSame = (!TextUtils.isEmpty(cachedMagicId) && cachedMagicId.equals(magic_id));
                    if (!isMagicSame) {
                        if (TextUtils.isEmpty(cachedMagicId)) {
                            didIssueCode.append("2");
                        } else if (TextUtils.isEmpty(magic_id)) {
                            didIssueCode.append("3");
                        } else {
                            didIssueCode.append("4");
                        }
                    }
                    // A new egid is needed when any issue was found.
                    needLicenseEgid = !(isMagicSame && isValid);
                }
                return Pair.create(Pair.create(needLicenseEgid, didIssueCode.toString()), cache);
            }
        } catch (Throwable th) {
            Logger.logError(th);
        }
        // The fallback is used when there is no cached egid or an exception occurs: a new egid is
        // needed, the code is "8", and the map is null.
        return Pair.create(Pair.create(true, "8"), null);
    }

    /**
     * Serializes with Java object streams, encrypts, then Base64-encodes with DEFAULT flags. It
     * returns "" on failure, which writeFile skips, so the old file is kept.
     */
    private String serializeMap(HashMap<String, String> originMap) {
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(originMap);
            byte[] bytes = bos.toByteArray();
            byte[] encrypted = ConfigReader.encryptBytes(appContext, bytes, "PLACEHOLDER_KEY_".getBytes());
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Throwable t) {
            Logger.logError(t);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    //清除did缓存
    public void clearDidCache() {
        // Removes the did keys from memory and blanks the did entry in preferences; files are not
        // touched.
        if (null != cache) {
            cache.remove(DidLocalStorage.KEY_M_DID);
            cache.remove(DidLocalStorage.KEY_DID);
            cache.remove(DidLocalStorage.KEY_TAG_DID);
        }
        storage.saveDidData("");
    }

    /**
     * Returns null for empty input and an empty map for any decode, decrypt or type failure, so
     * callers must check both.
     */
    public LinkedHashMap<String, String> deserializeMap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        ObjectInputStream input = null;
        try {
            if (!TextUtils.isEmpty(base64)) {
                byte[] bytes = Base64.decode(base64.getBytes(), 0);
                byte[] decrypted = ConfigReader.decryptBytes(appContext, bytes, "PLACEHOLDER_KEY_".getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(decrypted);
                // Only LinkedHashMap, HashMap and String classes may be resolved; any other class
                // or proxy raises InvalidClassException, which the catch turns into an empty map.
                input = new ObjectInputStream(bais) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        String name = desc.getName();
                        if (!LinkedHashMap.class.getName().equals(name)
                                && !HashMap.class.getName().equals(name)
                                && !String.class.getName().equals(name)) {
                            throw new InvalidClassException(name, "Unexpected class");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces)
                            throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("Unexpected proxy class");
                    }
                };
                // Unchecked cast: a stored HashMap that is not a LinkedHashMap fails here and also
                // yields an empty map.
                return (LinkedHashMap<String, String>) input.readObject();
            }
        } catch (Throwable th) {
            Logger.logError(th);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * Empty content is ignored. Otherwise parent directories are created and the file is truncated
     * and rewritten under an exclusive lock, encoded with the platform default charset.
     */
    private static void writeFile(Context context, String key, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream fos = null;
        FileLock fl = null;
        try {
            File file = new File(DidTimeUtil.getStorageDir(context, false), new String(Base64.decode(key, 0)));
            File dir = new File(file.getParent());
            dir.mkdirs();
            fos = new FileOutputStream(file);
            fl = fos.getChannel().lock();
            fos.write(content.getBytes());
            fos.flush();
        } catch (Throwable th) {
            Logger.logError(th);
        } finally {
            if (fl != null) {
                try {
                    fl.release();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void writeDidFile(Context context, String content) {
        writeFile(context, DID_FILE_KEY, content);
    }

    public String readDidFile() {
        return readFile(DID_FILE_KEY);
    }

    /**
     * Lines are joined without separators and trimmed, which strips the line breaks that Base64
     * DEFAULT inserts; decoding does not need them.
     */
    private String readFile(String key) {
        FileInputStream fis = null;
        FileLock fl = null;
        BufferedReader reader = null;
        File file;
        try {
            file = new File(DidTimeUtil.getStorageDir(appContext, false), new String(Base64.decode(key, 0)));
            // Opening a missing file throws and the method returns "", so the exists check below
            // only runs for files that were opened.
            fis = new FileInputStream(file);
            if (file.exists()) {
                // Takes a shared lock over the whole file so readers do not block each other,
                // while the exclusive lock in writeFile does.
                fl = fis.getChannel().lock(0, Long.MAX_VALUE, true);
                reader = new BufferedReader(
                        new InputStreamReader(fis, "UTF-8"));

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String backUp = sb.toString().trim();
                return backUp;
            }
        } catch (Throwable th) {
            Logger.logError(th);
        } finally {
            if (fl != null) {
                try {
                    fl.release();
                } catch (IOException ignored) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    /**
     * Creates the anchor file if it is missing, then holds an exclusive lock on it while the did
     * is passed to the engine. The finally block releases the lock and closes the file on every
     * path.
     */
    private void putAnchorId(String did) {
        RandomAccessFile file = null;
        FileLock lock = null;
        try {
            Logger.logDebug("putAnchorID");
            File backupFile = new File(DidTimeUtil.getStorageDir(appContext, false), new String(Base64.decode(ANCHOR_FILE_KEY, 0)));
            if (!backupFile.exists()) {
                backupFile.createNewFile();
            }
            if (backupFile.exists()) {
                file = new RandomAccessFile(backupFile, "rw");
                lock = file.getChannel().lock();
                Logger.logDebug(
                        "gaga: "
                                + EngineProxy.getInstance(appContext).sted(did, true));
                lock.release();
            }
        } catch (Throwable th) {
            Logger.logError(th);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Throwable ignored) {
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
