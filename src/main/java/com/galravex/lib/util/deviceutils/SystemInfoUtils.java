/*
 * Resolves a device identifier and writes it to two files so later calls return the same value.
 * getDeviceId first reads the shared Documents copy, then the app-specific copy. Only if both are
 * empty does it try the IMEI, then the OAID set by OAIDInit's asynchronous callback, then the
 * Android ID, then a generated UUID, and it saves whichever one it picks to both files. OAIDInit
 * has to have delivered its callback before getDeviceId for the OAID step to see a value. The
 * static mDeviceId is overwritten on every call and holds the last result.
 */
package com.galravex.lib.util.deviceutils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bun.supplier.IdSupplier;
import com.galravex.lib.util.StringUtil;
import com.galravex.lib.util.oaid.MiitHelper;
import com.galravex.lib.util.oaid.OAIDCallBack;
import com.galravex.lib.util.oaid.OAIDConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Objects;
import java.util.UUID;

public class SystemInfoUtils {
    private static final String TAG = "SystemInfoUtils";
    private static String mDeviceId = "";

    /**
     * A stored value always wins over a freshly derived one, so once a file holds an ID the later
     * sources are never consulted. Values read from a file are returned without being rewritten.
     */
    public static String getDeviceId(Context context) {
        mDeviceId = getExternalSaveDeviceId(context);
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }
        mDeviceId = getSelfSaveDeviceId(context);
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }
        mDeviceId = GMDeviceUtils.getImei(context);
        if (!TextUtils.isEmpty(mDeviceId)) {
            saveDeviceId(mDeviceId, context);
            return mDeviceId;
        }
        // OAIDConstants.OAID is filled by OAIDInit's callback, so if that has not run yet this
        // step sees an empty or null value and falls through to the Android ID.
        mDeviceId = OAIDConstants.OAID;
        if (!TextUtils.isEmpty(mDeviceId)) {
            saveDeviceId(mDeviceId, context);
            return mDeviceId;
        }
        mDeviceId = GMDeviceUtils.getAndroidID(context);
        if (!TextUtils.isEmpty(mDeviceId)) {
            saveDeviceId(mDeviceId, context);
            return mDeviceId;
        }
        // 设备号不存在,设置一个随机的id
        mDeviceId = getRandomId(context);
        saveDeviceId(mDeviceId, context);
        return mDeviceId;
    }

    public static void OAIDInit(Context context) {
        new MiitHelper().getDeviceIds(context, new OAIDCallBack() {
            @Override
            public void onHandleOAIDCallback(boolean support, IdSupplier idSupplier) {
                // When the provider reports no support, OAIDConstants.OAID keeps whatever value it
                // already had.
                if (!support) {
                    return;
                }
                String oaid = idSupplier.getOAID();
                String filter = StringUtil.filter(oaid);
                // The filtered string is used only for this check, and the raw oaid is what gets
                // stored; an empty, "0" or "0-" result after filtering counts as no OAID.
                if (TextUtils.isEmpty(filter) || "0".equals(filter) || "0-".equals(filter)) {
                    OAIDConstants.OAID = "";
                } else {
                    OAIDConstants.OAID = oaid;
                }
            }
        });
    }

    //随机id
    public static String getRandomId(Context context) {
        // 前三项长度先相加，再与指纹拼接
        final String seed = Build.BOARD.length() + Build.BRAND.length() + Build.MODEL.length() + Build.FINGERPRINT;
        // For example, lengths 5, 6 and 7 give a seed of "18" followed by the fingerprint. The
        // seed's int hashCode becomes the UUID's high 64 bits and the current milliseconds become
        // the low 64 bits.
        UUID deviceUuid = new UUID(seed.hashCode(), System.currentTimeMillis());
        return deviceUuid.toString();
    }

    //存到外存中
    public static void saveDeviceId(String deviceId, Context context) {
        //保存deviceId
        try {
            // The mkdirs result is ignored, so a failure surfaces as an exception from
            // createNewFile or FileWriter and is caught below.
            File file = new File(getDocumentsPath(context), "/SdkFile");
            if (!file.exists()) {
                file.mkdirs();
            }
            // This path must match the one read in getExternalSaveDeviceId.
            File configFile = new File(getDocumentsPath(context) + "/SdkFile/sdkFile.txt");
            if (!configFile.exists()) {
                configFile.createNewFile();
            }
            // FileWriter truncates the file, so it holds only the latest ID.
            FileWriter fileWriter = new FileWriter(configFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(deviceId);
            bufferedWriter.flush();
            fileWriter.close();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //保存在本包名路径下，具体路径见getSelfPath
        try {
            // Each copy is written in its own try block, so a failed write to shared storage does
            // not stop this app-specific write.
            File file = new File(getSelfPath(context) + "/sdkFile.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(deviceId);
            bufferedWriter.flush();
            fileWriter.close();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取文件中的deviceId
    public static String getExternalSaveDeviceId(Context context) {
        String deviceId = "";
        try {
            File configFile = new File(getDocumentsPath(context), "/SdkFile/sdkFile.txt");
            StringBuilder stringBuilder = new StringBuilder();
            if (configFile.exists()) {
                FileReader fileReader = new FileReader(configFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // The file is read 10 characters at a time and returned whole, with no trimming,
                // so any stray whitespace becomes part of the ID; an existing empty file yields an
                // empty string.
                char[] chars = new char[10];
                int temp;
                while ((temp = bufferedReader.read(chars)) != -1) {
                    stringBuilder.append(chars, 0, temp);
                }
                fileReader.close();
                bufferedReader.close();
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            // Any failure, such as missing storage access, returns an empty string so getDeviceId
            // moves on to the next source.
            e.printStackTrace();
        }
        return deviceId;
    }

    //获取自定义路径下的deviceId
    public static String getSelfSaveDeviceId(Context context) {
        String deviceId = "";
        try {
            File configFile = new File(getSelfPath(context), "sdkFile.txt");
            StringBuilder stringBuilder = new StringBuilder();
            if (configFile.exists()) {
                FileReader fileReader = new FileReader(configFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                char[] chars = new char[10];
                int temp;
                while ((temp = bufferedReader.read(chars)) != -1) {
                    stringBuilder.append(chars, 0, temp);
                }
                fileReader.close();
                bufferedReader.close();
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 外部存储根目录下的Documents目录
     */
    private static String getDocumentsPath(Context context) {
        // The loop walks up from the app's external files directory, such as
        // /storage/emulated/0/Android/data/<pkg>/files, until the path no longer contains
        // "/Android". That leaves /storage/emulated/0, and Documents is appended to it. A null
        // directory throws NullPointerException, which the callers here catch.
        File sdParent = context.getExternalFilesDir(null);
        do {
            sdParent = Objects.requireNonNull(sdParent).getParentFile();
        } while (Objects.requireNonNull(sdParent).getAbsolutePath().contains("/Android"));
        return Objects.requireNonNull(sdParent).getAbsolutePath() + "/" + Environment.DIRECTORY_DOCUMENTS;
    }

    public static String getSelfPath(Context context) {
        // A null from getExternalFilesDir throws here, and the callers in this class catch it
        // inside their try blocks.
        File extFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return extFilesDir.getAbsolutePath();
    }
}
