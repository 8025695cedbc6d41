/*
 * Builds the full path of the app's main expansion (.obb) file and checks whether a regular file
 * exists there. init must run first, because every path lookup reads the stored context. The file
 * name is built once from the version code and package name and cached in _obbFilename, then
 * joined to a directory chosen by API level.
 */
package com.game.helper.obb;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.game.framework.DeviceHelper;

import java.io.File;

public class ObbManager
{
	private static Context _context = null;

	public static final String EXP_PATH = File.separator + "Android" + File.separator + "obb" + File.separator;

	private static String _obbFilename = null;
	
	public static void init(Context context)
	{
		_context = context;
	}

	public static String getSavedPath()
	{
		return getSaveFilePath(_context);
	}
	
	private static String generateSaveFileName( Context context, String fileName ) 
	{
	     String str = getSaveFilePath(context);
	     str += File.separator + fileName;
	     return str;
	}
	
	public static String getSavedFileFullpath()
	{
		// Built on first use only, e.g. version code 12 and package a.b give main.12.a.b.obb.
		if(_obbFilename == null)
		{
			_obbFilename = "main" + "." + DeviceHelper.getVersionCode() + "." + DeviceHelper.getPackageName() + ".obb";
		}
		
		return generateSaveFileName(_context, _obbFilename); 
	}
	
	private static String getSaveFilePath(Context context) 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			File file = context.getObbDir();
			// If no OBB directory is available, this returns an empty string, and the full path
			// becomes just the separator plus the file name.
			if (file != null) 
			{
				return file.toString();
			}
			else
				return "";
		} 
		else 
		{
			// Below KitKat the path is assembled by hand as external storage, then /Android/obb/,
			// then the package name.
			return Environment.getExternalStorageDirectory().toString() + ObbManager.EXP_PATH + context.getPackageName();
		}
	}
	
	public static boolean isObbExists()
	{
		try
		{
			String str = getSavedFileFullpath();
			System.out.println("obb fullpath:" + str);
			File file = new File(str);
			// A directory at this path counts as missing, and any exception thrown while building
			// the path yields false.
			return file.exists() && !file.isDirectory();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
