/*
 * Static helpers for files under the external storage root: saving bitmaps as PNG, checking for
 * and loading them, and writing or reading text. Every path starts from pathRoot, which already
 * ends in a slash, so folder names are joined without a leading separator. The two bitmap savers
 * differ only in whether an existing file is kept or overwritten. Failures are logged and reported
 * as false, null or an empty string rather than thrown.
 */
package com.jalmebex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.mimeren.fullphoto.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SLibSDCardSave {


	public static String pathRoot = Environment.getExternalStorageDirectory()
			.toString()+ "/" ;


	
	/**
	 * If the file already exists nothing is written and the result is still true, so true means
	 * the file is present, not that it was just saved. Missing folders are created first.
	 */
	public static Boolean SaveFileToSdcard(Context context,String Folder, String nameFile,
			Bitmap bm) {
		try {

			String PathFolder = getPathFromNameFolder(Folder);

			if (!CheckFileSdcard(Folder,nameFile)) {
				File myDir = new File(PathFolder);
				if (!myDir.exists()) {
					myDir.mkdirs();
				}
				
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				File file = new File(myDir, nameFile);
				try {
					file.createNewFile();		    
					FileOutputStream fo = new FileOutputStream(file);
					fo.write(bytes.toByteArray());
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

				// Registers the new file with the media database; the callback is null, so the
				// scan's completion is not observed.
				String[] paths = new String[] {PathFolder+ nameFile };
				String[] mimeTypes = new String[] { "image/*" };
				MediaScannerConnection.scanFile(context, paths, mimeTypes,
						null); 
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Same steps as SaveFileToSdcard, but it always writes and replaces any existing file; true
	 * comes only after the write and the scan request.
	 */
	public static Boolean SaveFileReplyToSdcard(Context context,String Folder, String nameFile,
			Bitmap bm) {
		try {

			String PathFolder = getPathFromNameFolder(Folder);

		
				File myDir = new File(PathFolder);
				if (!myDir.exists()) {
					myDir.mkdirs();
				}
				
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				File file = new File(myDir, nameFile);
				try {
					file.createNewFile();		    
					FileOutputStream fo = new FileOutputStream(file);
					fo.write(bytes.toByteArray());
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

				String[] paths = new String[] {PathFolder+ nameFile };
				String[] mimeTypes = new String[] { "image/*" };
				MediaScannerConnection.scanFile(context, paths, mimeTypes,
						null); 
				return true;
		

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * BitmapFactory returns null when the file is missing or cannot be decoded.
	 */
	public static Bitmap GetBitmapFromSdcard(String Folder,String NameFile)
	{
		return BitmapFactory.decodeFile(getPathFromNameFolder(Folder) + NameFile);
	}
	
	/**
	 * Any exception while building the path counts as the file being absent.
	 */
	public static Boolean CheckFileSdcard(String NameFolder,String name)
	{
		try
		{
			File file = new File(getPathFromNameFolder(NameFolder), name);
			if (file.exists())
				return true;
			else 
				return false;
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	
	/**
	 * Example: with pathRoot "/storage/x/" and "Photos" this gives "/storage/x/Photos/", ready for
	 * a file name.
	 */
	public static String getPathFromNameFolder(String nameFolder){
		return pathRoot + nameFolder + "/";
	}
	/**
	 * Writes data as the whole file content in the folder named by the saveDownload string
	 * resource; nameFile is appended with no separator, so the resource value must end in one. IO
	 * errors are dropped.
	 */
	public static void writeToFile(Context contect,String data,String nameFile)
	{
		try {
			File myFile = new File(pathRoot + contect.getString(R.string.saveDownload)+ nameFile);
			File myDir = new File(pathRoot + contect.getString(R.string.saveDownload));
			if (!myDir.exists())
			{
				myDir.mkdirs();
				
			}
			myFile.createNewFile();
		    FileOutputStream fOut = new FileOutputStream(myFile);
		    OutputStreamWriter myOutWriter = 
		                            new OutputStreamWriter(fOut);
		    myOutWriter.append(data);
		    
		    myOutWriter.close();

		    fOut.close();
		} catch (IOException e) {
		}
	}
	/**
	 * Lines are joined without their line breaks, e.g. a file with lines "ab" and "cd" returns
	 * "abcd"; a missing file returns an empty string.
	 */
	public static String readFromFile(Context contect,String nameFile)
	{
		String aBuffer = "";
		try {
		    String aDataRow = "";
		   
		    File myFile = new File(pathRoot + contect.getString(R.string.saveDownload) + nameFile);
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		            new InputStreamReader(fIn));
		    
		    while ((aDataRow = myReader.readLine()) != null) {
		        aBuffer += aDataRow;
		    }
		    myReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return aBuffer;
	}
	

	/**
	 * Unlike the two-argument form, Folder is used as given and each line keeps a trailing
	 * newline, so lines "ab" and "cd" give "ab\ncd\n". Folder must end with a separator.
	 */
	public static String readFromFile(Context contect, String nameFile, String Folder) {
		String aBuffer = "";
		try {
			String aDataRow = "";

			File myFile = new File(pathRoot + Folder + nameFile);
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					fIn));

			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow + "\n";
			}
			myReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return aBuffer;
	}

	
}
