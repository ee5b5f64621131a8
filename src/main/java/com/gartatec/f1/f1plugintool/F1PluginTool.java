/*
 * Exposes device queries, clipboard access, file extraction and media helpers to Unity scripts
 * through an activity that extends the Unity player activity. Init should run first: it captures
 * the current Unity activity and its base context, which the clipboard, memory and vibration
 * methods rely on, and opens the expansion OBB. unZipObb extracts selected asset folders from that
 * OBB into a destination folder, using a config_dat folder to decide whether extraction is still
 * needed, and unZip, isInsideDirectory and deleteTree do the copying. UnityFunc stores a game
 * object and method name that CallUnity later sends messages to.
 */
package com.gartatec.f1.f1plugintool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressLint("NewApi")
public class F1PluginTool extends UnityPlayerActivity {
    /**
     * Base context set only by Init; GetRomSpace, GetBoardText, SetBoardText and setVibrator
     * dereference it without a null check, so they need Init to have succeeded first.
     */
    private Context con = null;
    /**
     * Filled lazily from UnityPlayer.currentActivity by Init, FileExist and IsRunning; unZipObb
     * and ChoiceVideo only read it and do nothing when it is still null.
     */
    private Activity mActivity = null;
    /**
     * Opened by Init or lazily by FileExist; stays null when opening the OBB fails, which makes
     * FileExist retry on its next call.
     */
    ZipResourceFile expansionFile = null;
    String m_ObbPath;
    /**
     * Target object and method for CallUnity, both null until UnityFunc sets them.
     */
    String m_gameObjectName;
    String m_funName;

    public String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String GetMobilePhoneMode() {
        return android.os.Build.MODEL;
    }

    /**
     * Reads ActivityManager.MemoryInfo.totalMem, the total memory available to the kernel in
     * bytes, not storage size.
     */
    public long GetRomSpace() {
        ActivityManager activityManager = (ActivityManager) con
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    public String GetCpuInfo() {
        return android.os.Build.HARDWARE;
    }

    /**
     * Walks every /sys/class/thermal zone and converts its reading to degrees according to the
     * zone type. Each zone overwrites result, so the last zone with a readable temperature decides
     * the return value. A failure such as an unlistable directory or a non-numeric reading ends
     * the loop, and result keeps whatever it held before, "Unknow" if nothing was read.
     */
    public String GetCpuTemp() {
        String result = "Unknow";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            File dir = new File("/sys/class/thermal/");
            // Keeps only entries named thermal_zone followed by digits; the count is then used to
            // open zones by index 0 to cnt-1, not by the listed names.
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+",
                            pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            int cnt = files.length;

            String rawType = "";
            long rawValue = 0;

            for (int i = 0; i < cnt; i++) {
                // Each reader is closed once read; the last pair is closed again below, which does no harm.
                fileReader = new FileReader("/sys/class/thermal/thermal_zone"
                        + i + ("/type"));
                bufferedReader = new BufferedReader(fileReader);
                String typeText = bufferedReader.readLine();
                bufferedReader.close();
                // When a zone has no type line, rawType keeps the previous zone's type, or "" for
                // the first zone.
                if (typeText != null) {
                    rawType = typeText;
                }
                fileReader = new FileReader("/sys/class/thermal/thermal_zone"
                        + i + ("/temp"));
                bufferedReader = new BufferedReader(fileReader);
                String tempText = bufferedReader.readLine();
                bufferedReader.close();
                Log.d("Unity CPU", rawType);
                if (tempText != null) {
                    // Zones of type cpu report millidegrees: 45000 becomes "45.0".
                    if (rawType.contains("cpu")) {
                        rawValue = Long.parseLong(tempText);
                        if (rawValue < 0) {
                            result = "Unknow";
                        } else {
                            result = (float) (rawValue / 1000.0) + "";
                        }
                    } else if (rawType.contains("tsens_tz_sensor")) {
                        rawValue = Long.parseLong(tempText);
                        if (rawValue < 0) {
                            result = "Unknow";
                        } else if (rawValue > 100) {
                            result = (float) (rawValue / 10.0) + "";
                        } else {
                            result = rawValue + "";
                        }
                    } else if (rawType.contains("exynos")) {
                        rawValue = Long.parseLong(tempText);
                        if (rawValue < 0) {
                            result = "Unknow";
                        } else if (rawValue > 100) {
                            result = (float) (rawValue / 10.0) + "";
                        } else {
                            result = rawValue + "";
                        }
                    } else {
                        // Any other type is treated as millidegrees, like the cpu case.
                        rawValue = Long.parseLong(tempText);
                        if (rawValue < 0) {
                            result = "Unknow";
                        } else {
                            result = (float) (rawValue / 1000.0) + "";
                        }
                    }
                }
            }
            if (fileReader != null) {
                fileReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (Exception error) {
            Log.d(error.toString(), "first");
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception error) {
                Log.d(error.toString(), "second");
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception error) {
                Log.d(error.toString(), "second");
            }
        }
        return result;
    }

    /**
     * Must be called before CallUnity, which passes these names to UnityPlayer.UnitySendMessage.
     */
    public void UnityFunc(String objName,String funName){
        m_gameObjectName = objName;
        m_funName = funName;
    }

    public void CallUnity(String str){
        UnityPlayer.UnitySendMessage(m_gameObjectName,m_funName,str);
    }

    /**
     * Returns false only when no Unity activity is available. The OBB path has the form
     * main.<versionCode>.<packageName>.obb inside the app's OBB directory, so version code 12
     * gives main.12.<packageName>.obb. A failure to open the OBB is printed and Init still returns
     * true.
     */
    public boolean Init(){
        if (mActivity == null) {
            mActivity = UnityPlayer.currentActivity;
        }

        if (mActivity == null) {
            Log.d("Unity","mActivity == null");
            return false;
        }
        con = mActivity.getBaseContext();
        m_ObbPath = (mActivity.getObbDir().getPath() + "/main." + getVersionCode(mActivity) + "." + mActivity.getPackageName() + ".obb");
        try {
            expansionFile = new ZipResourceFile(m_ObbPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns 0 when the package info cannot be read, which then yields an OBB name such as
     * main.0.<packageName>.obb.
     */
    public int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String GetBoardText() {
        ClipboardManager clipboardManager = (ClipboardManager) con
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // An item with no text, such as a URI-only clip, gives "" like an empty clipboard.
        if (clipboardManager.hasPrimaryClip()) {
            CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            return text == null ? "" : text.toString();
        } else {
            return "";
        }
    }

    public void SetBoardText(String msg) {
        ClipboardManager clipboardManager = (ClipboardManager)con.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label; only the plain text is stored.
        ClipData clipData = ClipData.newPlainText(null, msg);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Creates missing parent directories too; the result of mkdirs is not checked.
     */
    public void createDirectoryIfNeeded(String directoryName){
        File dir = new File(directoryName);
        if(!dir.exists() || !dir.isDirectory()){
            dir.mkdirs();
        }
    }

    /**
     * Selects which OBB entries unZip extracts: only those under the config_dat, jit, jit64 and
     * DataAndroid folders of assets/DataAndroid. An empty or null name gives false.
     */
    public boolean isStartWithStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return (str.startsWith("assets/DataAndroid/config_dat")
                || str.startsWith("assets/DataAndroid/jit")
                || str.startsWith("assets/DataAndroid/jit64")
                || str.startsWith("assets/DataAndroid/DataAndroid"));
    }

    /**
     * Extracts the matching entries of file into outputDirectory, overwriting existing files. Any
     * exception stops extraction part-way and is printed; the partial config_dat is removed, so
     * unZipObb extracts again on its next call.
     */
    public void unZip(File file, String outputDirectory){
        if (file == null) return;
        Log.d("test obb", "unZip "+file.getName()+" to "+outputDirectory);
        createDirectoryIfNeeded(outputDirectory);
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while(e.hasMoreElements()){
                ZipEntry entry = e.nextElement();
                String entryName = entry.getName();
                if (!isStartWithStr(entryName)) {
                    continue;
                }

                // Drops the common prefix so the remainder lands directly under outputDirectory:
                // assets/DataAndroid/config_dat/a.bin becomes /config_dat/a.bin, and the joined
                // path's double separator is collapsed by File.
                entryName = entryName.replace("assets/DataAndroid", "");

                if(entry.isDirectory()){
                    // Strip the trailing separator.
                    String name = entryName.substring(0, entryName.length() - 1);
                    // Find the output file.
                    File outDir = new File(outputDirectory + File.separator + name);
                    // Entries whose resolved path leaves outputDirectory, such as one containing
                    // "..", are skipped rather than created.
                    if (!isInsideDirectory(new File(outputDirectory), outDir)) {
                        continue;
                    }
                    // Create the directory.
                    outDir.mkdirs();
                }
                else{
                    // Find the output file.
                    File outFile = new File(outputDirectory + File.separator + entryName);
                    if (!isInsideDirectory(new File(outputDirectory), outFile)) {
                        continue;
                    }

                    // make file parent if need
                    createDirectoryIfNeeded(outFile.getParent());

                    // Create the file.
                    outFile.createNewFile();
                    // Create the file output stream.
                    FileOutputStream fos = new FileOutputStream(outFile);
                    // Create a buffered output stream and a buffered input stream, both closed when done.
                    try (BufferedOutputStream bos = new BufferedOutputStream(fos);
                         BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry))) {
                        // Create a data buffer.
                        byte[] buffer = new byte[8192];
                        int readCount;
                        // Read the first chunk.
                        readCount = bis.read(buffer);
                        // While there is still data to read.
                        while(readCount != -1){
                            bos.write(buffer, 0, readCount);
                            readCount = bis.read(buffer);
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            // A partial extraction must not count as done: without config_dat, unZipObb extracts again.
            deleteTree(new File(outputDirectory, "config_dat"));
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete removes only empty
     * directories. A plain file has no listing, so it is deleted directly; failed deletes are not
     * reported.
     */
    private void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator after basePath keeps a sibling with a longer name from matching: base /data/out
     * accepts /data/out/jit, but rejects /data/output and /data/out/../x, which resolves to
     * /data/x.
     */
    private boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Builds the OBB path under shared external storage,
     * Android/obb/<packageName>/main.<versionCode>.<packageName>.obb, and returns null when
     * package info cannot be read.
     */
    public String getObbFilePath(Context context) {
        String obbFilePath = null;
        try {
            Log.d("test obb", " packetName == "+context.getPackageName());
            Log.d("test obb", " absolutePath == "+Environment.getExternalStorageDirectory().getAbsolutePath());
            Log.d("test obb", " versionCode == "+context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode);
            obbFilePath = Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/obb/"+context.getPackageName()+ File.separator+"main."+context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode+"."+context.getPackageName()+".obb";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obbFilePath;
    }

    /**
     * Prefixes the given path with "assets/", so "DataAndroid/x" is looked up as
     * "assets/DataAndroid/x" in the expansion file. It fills the activity, OBB path and expansion
     * file on demand, and an IOException while opening or querying yields false.
     */
    public boolean FileExist(String path) {
        String fileName = "";
        boolean result = false;
        if (mActivity == null) {
            mActivity = UnityPlayer.currentActivity;
        }
        try {
            if (TextUtils.isEmpty(m_ObbPath)) {
                m_ObbPath = (mActivity.getObbDir().getPath() + "/main." + getVersionCode(mActivity) + "." + mActivity.getPackageName() + ".obb");
            }
            if(expansionFile == null) {
                expansionFile = new ZipResourceFile(m_ObbPath);
            }

            fileName = String.format("assets/%s", path);

            result = expansionFile.isExists(fileName);

        } catch (IOException ex) {

        }
        return result;
    }

    /**
     * Extraction happens when DataAndroid is missing, when its config_dat folder is missing, or
     * when config_dat cannot be listed. An existing config_dat that can be listed, even an empty
     * one, counts as already extracted, and the call returns without copying. Results and errors
     * are only logged.
     */
    public void unZipObb(String dstFolderPath) {
        if (mActivity == null) {
            Log.d("test obb", " context == null");
            return;
        }
        String srcFilePath = (mActivity.getObbDir().getPath() + "/main." + getVersionCode(mActivity) + "." + mActivity.getPackageName() + ".obb");
        Log.d("test obb", "unZipObb: srcFilePath="+srcFilePath+", dstFolderPath =  "+dstFolderPath);
        try {
            // srcFilePath always contains the OBB directory and file name, so the alternative from
            // getObbFilePath is used only when it equals "".
            String obbFilePath = srcFilePath.equals("") ? getObbFilePath(mActivity) : srcFilePath;

            if (obbFilePath == null) {
                Log.d("test obb", " unZipObb error : obbFilePath == null");
                return;
            }

            File obbFile = new File(obbFilePath);
            if (!obbFile.exists()) {
                Log.d("test obb", " unZipObb error : !obbFile.exists()l");
                return;
            }
            String outputFolderPath = dstFolderPath+"/DataAndroid";
            File outputFolder = new File(outputFolderPath);
            if (!outputFolder.exists()) {
                outputFolder.mkdirs();
                // unZip receives the absolute path, which becomes the base for its containment
                // check on each entry.
                unZip(obbFile, outputFolder.getAbsolutePath());
            }
            else {
                String configDatFolderPath = outputFolderPath+"/config_dat";
                File configDatFolder = new File(configDatFolderPath);
                if (!configDatFolder.exists()) {
                    // Creating config_dat before extracting makes it exist even if the OBB holds
                    // no config_dat entries; unZip removes it again on failure.
                    configDatFolder.mkdirs();
                    unZip(obbFile, outputFolder.getAbsolutePath());
                }
                else {
                    if (configDatFolder.listFiles() == null) {
                        unZip(obbFile, outputFolder.getAbsolutePath());
                    }
                    else {
                        Log.d("test obb", " unZipObb error : outputFolder.listFiles() != null");
                        return;
                    }
                }
            }

        } catch (Exception e) {
            Log.d("test obb", " unZipObb error : Exception");
            e.printStackTrace();
        }
    }

    /**
     * Searches the external video MediaStore for an entry whose display name equals fileName
     * exactly and returns its file path from the DATA column. The first match wins; no match, a
     * null cursor or a missing context give "".
     */
    public String isExists(String fileName) {
        String filePath = "";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        if (con != null) {
            ContentResolver contentResolver = con.getContentResolver();
            Cursor cursor = contentResolver
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                            null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    if (displayName.equals(fileName)) {
                        filePath = path;
                        break;
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Opens the system video picker with request code 66, so the selection comes back to the
     * activity's result callback under that code. The picker is started right after the permission
     * request, without waiting for the user's answer, and nothing opens when the activity has not
     * been set.
     */
    public void ChoiceVideo() {
        //申请WRITE_EXTERNAL_STORAGE权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permisson = {//需要用到的所有权限
                    Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储
                    Manifest.permission.WRITE_EXTERNAL_STORAGE//写入存储
            };
            if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When the system advises showing a rationale, a dialog asks first; only its
                // positive button requests the permissions and opens the picker, while the
                // negative button just logs.
                if (ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity)
                            .setCancelable(false)
                            .setMessage("需要手机存储权限来保存游戏截图！")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("Unity", "点击取消");
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity, permisson, 200);
                                    Intent photopickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                    if(mActivity != null) {
                                        mActivity.startActivityForResult(photopickerIntent, 66);//"66"表示用于返回识别与否
                                    }
                                }
                            });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity, permisson, 200);
                    Intent photopickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    if(mActivity != null) {
                        mActivity.startActivityForResult(photopickerIntent, 66);//"66"表示用于返回识别与否
                    }
                }
            } else {
                Intent photopickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                if(mActivity != null) {
                    mActivity.startActivityForResult(photopickerIntent, 66);//"66"表示用于返回识别与否
                }
            }
        }else{
            Intent photopickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            if(mActivity != null) {
                mActivity.startActivityForResult(photopickerIntent, 66);
            }
        }
    }

    /**
     * Vibrator.vibrate takes a duration in milliseconds; the int is widened to long.
     */
    public void setVibrator(int time) {
        Vibrator vibrator = (Vibrator) con.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    /**
     * Asks the media scanner to index the named file under DCIM/Camera on external storage, so it
     * shows in the gallery. A null or empty name returns early; the activity must already be set.
     */
    public void refreshAlbum(String dirName, String fileName) {
        if (fileName == null || fileName.equals("")) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory()
                + "/DCIM/Camera", fileName);
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        mActivity.sendBroadcast(mediaScanIntent);
    }

    /**
     * Checks running services by class name first, then running process names, returning true on
     * the first match. With checkFullString the name must be equal; otherwise a substring is
     * enough, so "com.example.app" also matches "com.example.app:remote".
     */
    public boolean IsRunning(String packageName, boolean checkFullString) {
        if (mActivity == null) {
            mActivity = UnityPlayer.currentActivity;
        }
        boolean isAppRunning = false;
        Log.d("Unity", "IsRunning Begin");
        ActivityManager am = (ActivityManager) mActivity.getSystemService(Service.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> run_list = am.getRunningServices(Integer.MAX_VALUE);
        Log.d("Unity", "run_list " + run_list.size());
        for (int i = 0; i < run_list.size(); i++) {
            ActivityManager.RunningServiceInfo info = run_list.get(i);
            if(info != null) {
                String className = info.service.getClassName();
                Log.d("Unity", className + ", packageName = " + packageName);
                if (checkFullString ? className.equals(packageName) : className.contains(packageName)) {
                    isAppRunning = true;
                    return isAppRunning;
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        Log.d("Unity", "processList " + processList.size());
        for (int i = 0; i < processList.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = processList.get(i);
            if(info != null) {
                String className = info.processName;
                Log.d("Unity", className + ", packageName = " + packageName);
                if (checkFullString ? className.equals(packageName) : className.contains(packageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }

        return isAppRunning;
    }

    /**
     * Starts the system package installer for an existing APK file; a missing file does nothing.
     * From Android N on, the file is shared through a FileProvider whose authority is the package
     * name plus ".fileProvider", with read permission granted to the installer. Older versions
     * pass a file URI and start a new task. setFlags replaces any flags set before.
     */
    public void InstallApk(String apkName) {
        File apkFile = new File(apkName);
        if (apkFile.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getPackageName() + ".fileProvider", apkFile);
            } else {
                data = Uri.fromFile(apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            UnityPlayer.currentActivity.startActivity(intent);
        }
    }

    /**
     * Only delegates to the Unity player activity, so the Unity player is set up as usual.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
