/*
 * Exposes device, asset and UI helpers to a Unity game through plain public methods that run
 * against the current Unity activity. Most methods fetch that activity lazily from
 * UnityPlayer.currentActivity into mActivity on first use. Init must run first for the battery
 * getters and vibration to work: it registers the battery receiver and fetches the vibrator. Bulk
 * asset copying is a sequence over shared state: BeginCopyDataFiles builds mCopyFiles by recursive
 * listing, GetNeedCopyFileName reads entries by index, and EndCopyDataFiles releases the list.
 * Dialogs and window changes are posted to the main thread, and button presses are reported back
 * to Unity through UnitySendMessage.
 */
package com.lansarix.p1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PluginTool
{	
	/**
	 * Filled from UnityPlayer.currentActivity by the first method that needs it and reused after
	 * that, so a later change of Unity's current activity is not picked up.
	 */
	private Activity mActivity = null;
	
	/**
	 * Static, so every instance shares it; it is set by CopyTextToClipboard's posted task or on
	 * the first GetTextFromClipboard call.
	 */
	public static ClipboardManager clipboard = null;
	
	private Vibrator m_Vibrator;
	
    /**
     * Written on the UI thread by ShowProgressDialog and cleared there by CancleProgressDialog, so
     * both touch it from the same thread.
     */
    private ProgressDialog mProgressDialog = null;
		
	/**
	 * File list built by GetDataFiles. EndCopyDataFiles sets it to null, and after that every
	 * method that uses it throws until BeginCopyDataFiles makes a new one.
	 */
	private List<String> mCopyFiles = new ArrayList<String>(128);
    private int mCurrCopy = 0;
    	
	/**
	 * The four battery fields keep their initial values (null, null, false, -1) until the first
	 * battery broadcast arrives after Init. Each later broadcast overwrites only the fields whose
	 * status it can map.
	 */
	private String  mBat_temperature = null;
	private String  mBat_Level = null;
	private boolean mBat_ischarge = false;
	/**
	 * Becomes 1 for good, 2 for overheat, 3 for dead, 4 for over-voltage, 5 for unspecified
	 * failure or 6 for cold; an unknown health leaves the previous value in place.
	 */
	private int		mBat_Health = -1;
	/**
	 * Base context that the battery receiver is registered on in Init.
	 */
	private Context con = null;
    /**
     * Registered in Init for ACTION_BATTERY_CHANGED. Because that broadcast is sticky, the current
     * battery state is delivered soon after registration, not only when it next changes.
     */
    private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() 
    {    	
    	@Override
    	public void onReceive(Context context, Intent intent)
    	{
			int temperature = intent.getIntExtra("temperature", 0);
			// The extra is in tenths of a degree: for example, 253 gives "25.3" followed by the
			// fixed suffix in the format string.
			mBat_temperature = String.format("%d.%d\u9229?", temperature/10, temperature%10);

			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 0);
			// Float division gives a whole percentage, for example level 45 and scale 100 give 45.
			// A zero scale yields infinity or NaN, which the int cast turns into Integer.MAX_VALUE
			// or 0.
			int p = (int) (((float) level / scale) * 100);
			mBat_Level = p + "%";
			
			int ichg = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
			// Only CHARGING sets the flag. FULL and NOT_CHARGING count as not charging, and
			// UNKNOWN matches no case, so it keeps the last value.
			switch (ichg) 
			{
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				mBat_ischarge = false;
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				mBat_ischarge = true;
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				mBat_ischarge = false;
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				mBat_ischarge = false;
				break;
			}
			
			ichg = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
			switch (ichg)
			{
			case BatteryManager.BATTERY_HEALTH_COLD:
				mBat_Health = 6;
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				mBat_Health = 3;
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				mBat_Health = 1;
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				mBat_Health = 2;
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				mBat_Health = 4;
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				mBat_Health = 5;
				break;
			}			    		
    	}
    };

    /**
     * Streams one asset into a file path. The output file is opened before the asset, so a missing
     * asset still leaves an empty file at toFileName.
     */
    private void CopyFile(String assetFileName, String toFileName)
	{
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
    		
		try (FileOutputStream fo = new FileOutputStream(toFileName);
			InputStream open = mActivity.getResources().getAssets().open(assetFileName))
        {		
			// Copies in 1 MiB chunks until read reports end of stream. Any failure is only logged
			// under tag "cm", so a partly written file can remain.
			byte[] buffer = new byte[1024*1024];
			 		   
			while (true)
			{
				int nRead = open.read(buffer);
				if (nRead <= 0)
				{
					break;
				}
				fo.write(buffer, 0, nRead);
			}
        } 
        catch (Exception e)
        {
        	Log.d("cm", e.toString());
        }
	}
    
    /**
     * Starts a new list and fills it, returning the number of entries added.
     */
    public int BeginCopyDataFiles(String path)
    {
    	mCopyFiles = new ArrayList<String>(128);
    	return GetDataFiles(path);
    }
    
    public void CancleProgressDialog()
    {
		if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
		// queued on the UI thread after ShowProgressDialog's creation, so it always finds the dialog
		mActivity.runOnUiThread(new Runnable() 
		{			
			public void run() 
			{
		    	if (mProgressDialog != null)
		    	{
		    		mProgressDialog.cancel();
		    		mProgressDialog = null;
		    	}
			}			
		});
    }
    
	/**
	 * True when the name opens as a file. A directory name throws and gives false, which
	 * GetDataFiles depends on. The opened stream is closed again.
	 */
	public boolean CheckAssetsFileExist(String fileName)
	{
		boolean bExist = false;

		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			}
			mActivity.getResources().getAssets().open(fileName).close();
			bExist = true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return bExist;

	}
	
	/**
	 * Replaces the target. Any existing file is deleted first and missing parent folders are
	 * created. The target must include a parent folder, because getParentFile is null for a bare
	 * name.
	 */
	public void CopyAFile(String from, String to)
	{
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
    	
    	File fi = new File(to);
    	if (fi.exists())
    	{
    		fi.delete();
    	}
    	
    	File fo = fi.getParentFile();
    	if (!fo.exists())
    	{
    		fo.mkdirs();
    	}

		CopyFile(from, to);
	}
    
    /**
     * Lists every file under the asset path, then copies each entry to a destination built from
     * the entry itself.
     */
    public void CopyAllFiles(String path, String toPath)
    {
    	int nCounts = BeginCopyDataFiles(path);
    	
    	for (int i=0; i<nCounts; i++)
    	{
    		String filePath = mCopyFiles.get(i);
    		String to = mCopyFiles.get(i);
    		// Drops the entry's last two characters and joins the rest straight onto toPath with
    		// no separator added.
    		to = to.substring(0, to.length() - 2);
    		to = toPath + to;
    		CopyAFile(filePath, to);
    	}
    	
    	// Nulls mCopyFiles; the next call makes a new list in BeginCopyDataFiles.
    	EndCopyDataFiles();   	
    }

	/**
	 * Copies an asset folder tree into dir, recreating the sub-folders. A failed listing shows a
	 * dialog and stops; a failed entry shows a dialog and the loop moves on to the next entry.
	 */
	public void CopyAssets(String assetDir, String dir)
	{
		if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}
		String[] files = null;
		try
		{
			files = mActivity.getResources().getAssets().list(assetDir);
		}
		catch (IOException e1)
		{
			Mess("\u95bf\u6b12\ue1e4", "assetDir\u59ab?\u5a34\u5b2a\u3051\u7490?", "\u7ead\ue1bc\u757e", null);
			return;
		}
		File mWorkingPath = new File(dir);
		// if this directory does not exists, make one.
		if (!mWorkingPath.exists())
		{
			mWorkingPath.mkdirs();
		}

		for (int i = 0; i < files.length; i++)
		{
			try
			{
				String fileName = files[i];
				
				// A name containing a dot is treated as a file and any other name as a sub-folder,
				// so a file with no extension is recursed into instead of copied.
				if (fileName.contains("."))
				{
					File outFile = new File(mWorkingPath, fileName);
					if (outFile.exists())
					{
						outFile.delete();
					}
					InputStream in;
					// An empty assetDir means the asset root, where names must not get a leading
					// slash.
					if (assetDir.length() != 0)
					{
						in = mActivity.getResources().getAssets().open(assetDir + "/" + fileName);
					}
					else
					{
						in = mActivity.getResources().getAssets().open(fileName);
					}

					// The resource form that names the existing variable closes the input as well
					// as the output, even when a write fails.
					try (in; OutputStream out = new FileOutputStream(outFile))
					{
						// Transfer bytes from in to out
						byte[] buf = new byte[1024];
						int len;
						while ((len = in.read(buf)) > 0)
						{
							out.write(buf, 0, len);
						}
					}
				}
				else
				{
					// At the root the child target is dir + name + "/"; deeper down, an extra "/"
					// goes between dir and the name.
					if (assetDir.length() == 0)
					{
						CopyAssets(fileName, dir + fileName + "/");
					}
					else
					{
						CopyAssets(assetDir + "/" + fileName, dir + "/" + fileName + "/");
					}

				}
			}
			catch (FileNotFoundException fe)
			{
				Mess("\u95bf\u6b12\ue1e4", fe.toString(), "\u7ead\ue1bc\u757e", null);
				fe.printStackTrace();
			}
			catch (IOException e)
			{
				Mess("\u95bf\u6b12\ue1e4", e.toString(), "\u7ead\ue1bc\u757e", null);
				e.printStackTrace();
			}
		}
	}

    /**
     * The caller owns fo and must close it. The method only writes to it and does not flush it.
     * Any exception is printed and the remaining bytes are skipped.
     */
    public void CopyIntoFile(String assetFileName, FileOutputStream fo)
	{
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
    		
		try
        {
			byte[] buffer = new byte[1024*1024];
			 		   
			InputStream open = mActivity.getResources().getAssets().open(assetFileName);
			while (true)
			{
				int nRead = open.read(buffer);
				if (nRead <= 0)
				{
					break;
				}
				fo.write(buffer, 0, nRead);
			}
			open.close();
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
	
    /**
     * Posts to the main looper because the clipboard service is used there, so the text is set
     * after this method returns.
     */
    public void CopyTextToClipboard(final String text)
    {
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	}
    	
    	Handler handler = new Handler(Looper.getMainLooper());
    	handler.post(new Runnable() 
        {
        	public void run()
            {
        		clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);                 
                ClipData clipData = ClipData.newPlainText("data", text);
                clipboard.setPrimaryClip(clipData);
            }
        });
    	
    }
	
	/**
	 * True only when the asset path lists at least one entry. An empty folder, a missing path or a
	 * listing error gives false.
	 */
	public boolean DataExist(String path) 
	{
		boolean bExist = false;
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
		try
        {
			String[] stringArray = mActivity.getResources().getAssets().list( path );
			if ( stringArray.length != 0 )
			{
				bExist = true;
			}
        } 
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bExist;
	}
	
    /**
     * Sets only the keep-screen-on window flag.
     */
    public void EnableLockScreen()
    {
		if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    	
    }

    /**
     * Resets the copy state. Until BeginCopyDataFiles runs again, GetDataFiles and
     * GetNeedCopyFileName have no list to use.
     */
    public void EndCopyDataFiles()
    {
    	if (mCopyFiles != null)
    	{
    		mCopyFiles.clear();
    		mCopyFiles = null;
    	}
    	
    	mCurrCopy = 0;
    }
    
    /**
     * Like CheckAssetsFileExist, this opens the asset to test it, but it catches only IOException
     * and prints nothing.
     */
    public boolean FileExist(String fname)
	{	    	
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
		boolean res = false;
	         
		try
	     {
	          InputStream is = mActivity.getResources().getAssets().open(fname);
	          if ( is != null)
	          {
	              is.close();
	          }
	          res = true;
	     }catch(IOException e){}

		return res;
    }
    
    /**
     * Classifies the active network. The result is -1 when there is no connectivity service, 0
     * when nothing is connected, 1 for Wi-Fi, 2 for mobile and 3 for any other type, such as
     * Ethernet.
     */
    public int GetAllNetState()
    {
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
    	
		ConnectivityManager connManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null)
		{
			return -1;
		}

		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected())
		{
			return 0;
		}

		if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
		{
			return 1;
		}
		else if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
		{
			return 2;
		}

		return 3;
    }
    
    /**
     * Returns the available system RAM as a short human-readable size, such as "1.50 GB"; the unit
     * text follows the device's formatter.
     */
    public String GetAvailMemory()
    {
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	}
    	
		ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return Formatter.formatFileSize(mActivity.getBaseContext(), mi.availMem);
    }
    
    public int GetBatHealth()
    {
    	return mBat_Health;
    }
    public boolean GetBatIsCharge()
    {
    	return mBat_ischarge;
    }
    
    public String GetBatLevel()
    {
    	return mBat_Level;
    }
    
    public String GetBatTemperature()
    {
    	return mBat_temperature;
    }
    
	/**
	 * Alias of GetPackageName.
	 */
	public String GetBundleId()
	{
		return GetPackageName();
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public String GetBundleVersion()
	{
		if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}

		String strVersionName = "";
		try
		{
			strVersionName = mActivity.getPackageManager().getPackageInfo(GetPackageName(), 0).versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strVersionName;
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public int GetBundleVersionCode()
	{
		if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	}
    	
    	int versionCode = 0;
    	try
        {
    		versionCode = mActivity.getPackageManager().getPackageInfo(GetPackageName(), 0).versionCode;
		}
        catch (Exception e)
        {
			e.printStackTrace();
		}
	    return versionCode;
    }
	
    /**
     * Returns the text after the first colon of the first /proc/cpuinfo line containing "hardware"
     * in any case. For example, "Hardware : X" gives " X", leading space kept. An empty string
     * means no line matched.
     */
    public String GetCpuInfo()
    {
        BufferedReader bufferedReader=null;
        String line="";
        String result="";
        String[] fields;
        FileReader fileReader;
        try
        {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader, 8192);

            while ((line = bufferedReader.readLine()) != null)
            {
            	if (line.toLowerCase().contains("hardware"))
            	{
            		// Any further colons are dropped by the join, so "a:b:c" yields "bc".
            		fields = line.split(":");
            		for(int i = 1; i < fields.length; i++)
            		{
            			result += fields[i];
            		}
            		break;
            	}
            }
            
            bufferedReader.close();
            return result;
        }
        catch (IOException e)
        {
        	// On a read error the method returns the last line read before the error.
        	result = line;
        }

		return result;
    }
    
	/**
	 * Recursively appends the file paths under path to mCopyFiles and returns how many it added.
	 * Each entry is path + "/" + name, so listing from the root "" gives entries that begin with
	 * "/". A failed listing shows a dialog and counts 0.
	 */
	public int GetDataFiles(String path)
	{
	    String [] files;
	    int index = 0;
	    int count = 0;
	    if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
	    try
	    {
	    	files = mActivity.getResources().getAssets().list( path );
	    }
	    catch (IOException e1)
	    {
	    	Mess("\u95bf\u6b12\ue1e4", "assetDir\u59ab?\u5a34\u5b2a\u3051\u7490?", "\u7ead\ue1bc\u757e", null);
	    	return 0;
	    }

	    while ( index < files.length )
	    {
	    	String name = files[index];
	
	    	// A dot-less name is ambiguous: if it opens as a file it is listed, and otherwise it
	    	// is searched as a folder.
	    	if ( !name.contains("."))
	    	{
				String temp = path+"/"+files[index];

	    		if (CheckAssetsFileExist(temp))
	    		{
		    		mCopyFiles.add(temp);
		    		count++;
	    		}
	    		else
	    		{
	    			// At the root the child path is the bare name, since prefixing "" + "/" would
	    			// give a leading slash.
	    			if (path.length() == 0)
	    			{
	    				count += GetDataFiles(files[index]);
	    			}
	    			else
	    			{
		    			count += GetDataFiles( path + "/" + files[index] );
	    			}
	    		}	
	    	}		    		    		    	
	    	else
	    	{
	    		mCopyFiles.add(path+"/"+files[index]);
	    		count++;
	    	}
	    	index ++;		    		    	
	    }
	
		return count;
	}
 
	/**
	 * Falls back to the system partition's free space when external storage is not mounted.
	 */
	public long GetFreeSize() 
    {
        if (GetSDCardPath() == null)
        {
        	return GetSDFreeSize(GetSysPath());
        }
        else
        {
        	return GetSDFreeSize(GetSDCardPath());
        }
    }
	
    /**
     * Returns 0, not the system partition, when external storage is not mounted.
     */
    public long GetInstallAssetsSDCardSize() 
    {
    	String strSDCard = GetSDCardPath();
    	if (strSDCard != null)
    	{
    		return GetSDFreeSize(strSDCard);
    	}
    	else
    	{
    		return 0;
    	}
    }
    
    /**
     * Debug string with available memory in raw bytes, the low-memory flag and the threshold.
     */
    public String GetMemInfo()
    {
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	}
    	
    	ActivityManager aManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
    	ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    	aManager.getMemoryInfo(memInfo);
    	
    	return "memInfo.availMem = " + memInfo.availMem + ", lowMemory = " + memInfo.lowMemory + ", threshold = "  + memInfo.threshold;
    }
    
    /**
     * Returns "" for an index at or past the end. A negative index is not checked and throws.
     */
    public String GetNeedCopyFileName(int nIndex)
    {
    	if (mCopyFiles.size() <= nIndex)
    	{
    		return "";
    	}
    	
    	return mCopyFiles.get(nIndex); 
    }
    
    /**
     * Prefers Wi-Fi (1) over mobile (2), counting CONNECTING as connected, and returns 3 for
     * neither. getNetworkInfo returns null on devices without that radio, which counts as not connected.
     */
    public int GetNetState()
    {
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
    	
    	ConnectivityManager connManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (connManager == null)
    	{
    		return -1;
    	}

    	NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	NetworkInfo.State state = info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    	if (NetworkInfo.State.CONNECTED != state && NetworkInfo.State.CONNECTING != state )
    	{
    		info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    		state = info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    		if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state )
    		{
    			return 2;
    		}
    	}
    	else
    	{
    		return 1;
    	}
        
    	return 3;    	
    }
    
	/**
	 * Other methods use this to look up package info and to give the bundle id.
	 */
	public String GetPackageName()
	{
		if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}
		return mActivity.getPackageName();
	}

	/**
	 * Only the MEDIA_MOUNTED state counts, so read-only storage also returns null.
	 */
	public String GetSDCardPath()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist)
		{
			return Environment.getExternalStorageDirectory().getPath();// 获取跟目录
		}

		return null;
	}
	
	/**
	 * Returns the bytes this app can use on the file system that holds pathName. For example, 1000
	 * available blocks of 4096 bytes give 4,096,000.
	 */
	@SuppressLint("NewApi")
	public long GetSDFreeSize(String pathName)
	{
		StatFs sf = new StatFs(pathName);

		long blockSize = sf.getBlockSizeLong();
		long freeBytes = sf.getAvailableBlocksLong() * blockSize;

		return freeBytes;
	}
    
    public String GetSysPath()
    {
    	 return Environment.getRootDirectory().getPath();    	
    }
    
    /**
     * Returns null unless the primary clip is plain text, and reads only the first item of the
     * clip.
     */
    public String GetTextFromClipboard()
    {
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	}
    	
        if (clipboard == null) 
        {
        	clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);        	
        }
        
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
        {
        	return clipboard.getPrimaryClip().getItemAt(0).getText().toString();        	
        }
        
        return null;
    }

    /**
     * Same as GetAvailMemory but reports total RAM.
     */
    @SuppressLint("NewApi")
    public String GetTotalMemory()
    {
    	if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	}
    	
		ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		
		return Formatter.formatFileSize(mActivity.getBaseContext(), mi.totalMem);
    }
    
    /**
     * True only after Init obtained a vibrator service.
     */
    public boolean HasViberator()
    {
    	return m_Vibrator != null;
    }
    
	public void HitHard()
	{
		if (m_Vibrator != null)
		{
			// The pattern gives no initial delay and then 80 ms of vibration, and -1 means it
			// plays once without repeating.
			m_Vibrator.vibrate(new long[]
			{
					0, 80
			}, -1);
		}
	}
    
	/**
	 * Returns false, doing nothing, when Unity has no current activity yet. Otherwise it registers
	 * the battery receiver and fetches the vibrator. Each call registers the receiver again.
	 */
	public boolean Init()
	{
		if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}
		if (mActivity == null)
		{
			Log.d("Unity", "mActivity == null");
			return false;
		}
		con = mActivity.getBaseContext();
		con.registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		m_Vibrator = (Vibrator) mActivity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

		return true;
	}
    
    /**
     * Opens the system installer with a file Uri for the given APK, in a new task.
     */
    public void InstallApk(String filePath)
    {
    	if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}
    	Intent intent = new Intent();
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.setAction(Intent.ACTION_VIEW);
    	intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
    	mActivity.startActivity(intent);
    }
        
    /**
     * Scans every installed package for one fixed package name.
     */
    public boolean IsLinekong()
    {    	
    	if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}
    	
    	List<PackageInfo> pakageinfos = mActivity.getPackageManager().getInstalledPackages(0);

    	for(int i = 0; i < pakageinfos.size(); i++)
    	{
	    	String pakName = pakageinfos.get(i).packageName;
	    	if (pakName.equals("com.lk.arthur"))
	    	{
	    		return true;
	    	}
    	}
    	
    	return false;
    }
    
	/**
	 * Shows a one-button dialog on the UI thread. Pressing the button forwards cancelDelegate to
	 * Unity; a null delegate only closes the dialog.
	 */
	public void Mess(final String titleInfo, final String messageInfo, final String positiveButton, final String cancelDelegate)
	{
		if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				if (builder == null)
				{
					return;
				}
				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface d, int which)
					{
						if (cancelDelegate != null)
						{
							// "object:method[:argument]" forwarded to Unity
							String[] delModeVec = cancelDelegate.split(":");

							// For example, "Obj:Method" sends an empty argument, and
							// "Obj:Method:arg:more" sends only "arg". A string with no colon sends
							// nothing.
							if (delModeVec.length == 2)
							{
								UnityPlayer.UnitySendMessage(delModeVec[0], delModeVec[1], "");
							}
							else if (delModeVec.length >= 3)
							{
								UnityPlayer.UnitySendMessage(delModeVec[0], delModeVec[1], delModeVec[2]);
							}
						}
					}
				};

				if (onClickListener == null)
				{
					return;
				}
				// The second setPositiveButton replaces the first with the same label and
				// listener, so the dialog still has one button.
				AlertDialog.Builder alertDiaglog = builder.setTitle(titleInfo).setMessage(messageInfo).setPositiveButton(positiveButton, onClickListener).setPositiveButton(positiveButton, onClickListener);

				if (alertDiaglog == null)
				{
					return;
				}
				Dialog dialog = alertDiaglog.show();

				if (dialog == null)
				{
					return;
				}
				// Only taps outside the dialog are blocked. The back key can still close it, and
				// that path does not run the listener.
				dialog.setCanceledOnTouchOutside(false);
			}
		});
	}

	/**
	 * Two-button variant of Mess: the positive button forwards delFun and the negative button
	 * forwards otherFun, each parsed the same "object:method[:argument]" way.
	 */
	public void MessDoubleButton(final String titleInfo, final String messageInfo, final String positiveButton, final String negativeButton, final String delFun, final String otherFun)
	{
		if (mActivity == null)
		{
			mActivity = UnityPlayer.currentActivity;
		}
		mActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				DialogInterface.OnClickListener onClickListener1 = new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface d, int which)
					{
						if (delFun != null)
						{
							String[] delModeVec = delFun.split(":");

							if (delModeVec.length == 2)
							{
								UnityPlayer.UnitySendMessage(delModeVec[0], delModeVec[1], "");
							}
							else if (delModeVec.length >= 3)
							{
								UnityPlayer.UnitySendMessage(delModeVec[0], delModeVec[1], delModeVec[2]);
							}
						}
					}
				};

				DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface d, int which)
					{
						if (otherFun != null)
						{
							String[] delModeVec = otherFun.split(":");

							if (delModeVec.length == 2)
							{
								UnityPlayer.UnitySendMessage(delModeVec[0], delModeVec[1], "");
							}
							else if (delModeVec.length >= 3)
							{
								UnityPlayer.UnitySendMessage(delModeVec[0], delModeVec[1], delModeVec[2]);
							}
						}
					}
				};

				if (onClickListener1 == null || onClickListener2 == null)
				{
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(titleInfo).setMessage(messageInfo).setPositiveButton(positiveButton, onClickListener1).setNegativeButton(negativeButton, onClickListener2);

				if (builder == null)
				{
					return;
				}
				Dialog dia = builder.show();

				if (dia == null)
				{
					return;
				}
				dia.setCanceledOnTouchOutside(false);
			}
		});
	}

    /**
     * Uses UnityPlayer.currentActivity directly rather than the cached mActivity, and starts an
     * ACTION_VIEW for the parsed Uri.
     */
    public void OpenUrl(String url)
    {
    	Uri uri = Uri.parse(url);
    	Intent it = new Intent(Intent.ACTION_VIEW, uri);
    	UnityPlayer.currentActivity.startActivity(it);
    }

    /**
     * Creating the dialog is queued on the UI thread; CancleProgressDialog queues its cancel behind it.
     */
    public void ShowProgressDialog(final String titleInfo, final String messageInfo)
    {
		if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
		mActivity.runOnUiThread(new Runnable() 
		{			
			public void run() 
			{
				// Built on Unity's current activity at the time the task runs. Because it is not
				// cancelable, only CancleProgressDialog can close it.
				mProgressDialog = new ProgressDialog(UnityPlayer.currentActivity);	
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setTitle(titleInfo);
				mProgressDialog.setMessage(messageInfo);
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			}			
		});
    }

	//////////////////////////////////////////////////////////////////////
	// get cpu frequent X
	/////////////////////////////////////////////////////////////////////

	public String getCurCpuFreq()
	{
		// Returns the first line of cpu0's current scaling frequency, trimmed, or "N/A" when the
		// file cannot be read.
		String result = "N/A";
		try
		{
			FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			br.close();
			result = text.trim();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取CPU最大频率（单位KHZ）
	 */
	public String getMaxCpuFreq()
	{
		// Runs cat and collects its output in 24-byte chunks. Each chunk turns the whole buffer
		// into text, and the final trim strips the NUL padding of a short read as well as the
		// newline.
		String result = "";
		ProcessBuilder cmd;
		try
		{
			String[] args =
			{"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			while (in.read(re) != -1)
			{
				result = result + new String(re);
			}
			in.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			result = "N/A";
		}
		return result.trim();
	}

	/**
	 * 获取CPU最小频率（单位KHZ）
	 */
	public String getMinCpuFreq()
	{
		// Same process and buffering as getMaxCpuFreq, reading cpu0's minimum frequency; the
		// result is "N/A" when the process fails to start or read.
		String result = "";
		ProcessBuilder cmd;
		try
		{
			String[] args =
			{"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			while (in.read(re) != -1)
			{
				result = result + new String(re);
			}
			in.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			result = "N/A";
		}
		return result.trim();
	}
	
	/**
	 * Returns the system brightness setting, or 0 when it cannot be read.
	 */
	public int getScreenBrightness()
	{
		int ret = 0;
		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			ret = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Returns the music stream volume as a step index, or -1 on failure.
	 */
	public int getVolume()
	{
		int ret = -1;
		try
        {
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
			ret = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		} 
        catch (Exception e)
        {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns false when the brightness mode setting is missing.
	 */
	public boolean isAutoBrightness()
	{
		boolean ret = false;
		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			ret = Settings.System.getInt(mActivity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * Hands this window's brightness back to the system setting, pausing auto mode while the
	 * change is made.
	 */
	public void resetBrightness()
	{
		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			boolean isAuto = isAutoBrightness();
			if (isAuto)
			{
				stopAutoBrightness();
			}
			
			final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
			
			// The attribute change is posted to the main thread, so it may run after auto mode has
			// already been switched back on below.
			Handler handler = new Handler(Looper.getMainLooper());
        	handler.post(new Runnable() 
            {
            	public void run()
                {
            		mActivity.getWindow().setAttributes(lp);
                }
            });
			
			if (isAuto)
            {
				startAutoBrightness();
            }
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Writes the global brightness setting and notifies observers of that setting's Uri, so
	 * listeners see the change.
	 */
	public void saveBrightness(ContentResolver resolver, int brightness)
	{
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		resolver.notifyChange(uri, null);
	}
	
	/**
	 * Returns false for an empty path, a file that does not decode as an image or an I/O error.
	 * Otherwise the result is whether JPEG compression succeeded.
	 */
	public boolean savePhoto2Album(String filePath)
	{
		if (mActivity == null)
        {
        	mActivity = UnityPlayer.currentActivity;
    	} 
		if (filePath == null || filePath.equals(""))
		{
			return false;
		}
		
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null)
		{
			return false;
		}
		
		boolean result = false;
		
		//create path
		String storePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "game_photos";
		// mkdir creates only the last folder, so this relies on the external storage root already
		// existing.
		File appDir = new File(storePath);
		if (!appDir.exists())
		{
			appDir.mkdir();
		}
		
		// Names are millisecond timestamps, so two saves within the same millisecond write the
		// same file.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try
		{
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 60 on the 0 to 100 JPEG scale.
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);			
			fos.flush();
			fos.close();
			
			ContentResolver cr = mActivity.getContentResolver();
			// Registers the saved file with the media store, then asks the media scanner to index
			// its path.
			MediaStore.Images.Media.insertImage(cr, file.getAbsolutePath(), fileName, null);
			Uri uri = Uri.fromFile(file);
			mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			result = compressed;
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Applies a 0 to 255 brightness to this window only, pausing auto mode around the change as
	 * resetBrightness does.
	 */
	public void setBrightness(final int brightness)
	{
		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			boolean isAuto = isAutoBrightness();
			if (isAuto)
			{
				stopAutoBrightness();
			}
			
			final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
			// Scales to the window's 0 to 1 range: for example, 128 gives about 0.502 and 255
			// gives 1.0.
			lp.screenBrightness = brightness * (1f / 255f);
						
			Handler handler = new Handler(Looper.getMainLooper());
        	handler.post(new Runnable() 
            {
            	public void run()
                {
            		mActivity.getWindow().setAttributes(lp);
                }
            });
			
            if (isAuto)
            {
            	startAutoBrightness();
            }
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the music stream to value, which must lie within that stream's step range. The flag
	 * makes the system play its volume feedback sound.
	 */
	public void setVolume(int value)
	{
		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
			audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, value,
					AudioManager.FLAG_PLAY_SOUND);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the global brightness mode; failures such as a missing write-settings permission are
	 * only printed.
	 */
	public void startAutoBrightness()
	{
		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			Settings.System.putInt(mActivity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Counterpart of startAutoBrightness that switches the global mode to manual.
	 */
	public void stopAutoBrightness()
	{
		try
		{
			if (mActivity == null)
			{
				mActivity = UnityPlayer.currentActivity;
			} 
			Settings.System.putInt(mActivity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
