/*
 * Saves bitmaps as PNG files and text files under the external storage root, and reads them back.
 * Image paths are built by getPathFromNameFolder as pathRoot, folder name and a slash, followed by
 * the file name. The image savers create the folder if needed, encode the bitmap in memory, write
 * the bytes, and then ask the media scanner to index the file. The text helpers work in a folder
 * named by a string resource, and the server classes use them to cache responses.
 */
package com.alrivel.lib.sdcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.alrivel.gallery.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SDCardSave {
	/**
	 * Computed once when the class loads, with a trailing slash, so every path builder can append
	 * a folder name directly.
	 */
	public static String pathRoot = Environment
			.getExternalStorageDirectory().toString() + "/";

	/**
	 * An existing file is left untouched and still counts as success, so true means the file is
	 * present, not that it was written now.
	 */
	public static Boolean SaveFileToSdcard(Context context, String Folder,
			String nameFile, Bitmap bm) {

		try {
			String PathFolder = getPathFromNameFolder(Folder);
			if (!CheckFileSdcard(Folder, nameFile)) {
				File myDir = new File(PathFolder);

				if (!myDir.exists()) {
					myDir.mkdirs();
				}

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The whole image is encoded in memory before the file is opened; PNG is lossless,
				// so the quality value 100 does not change the output.
				bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);

				File file = new File(myDir, nameFile);

				// A write failure returns false before the media scan.
				try {
					file.createNewFile();
					FileOutputStream fo = new FileOutputStream(file);
					fo.write(bytes.toByteArray());
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				// Tell the media scanner about the new file so that it is
				// immediately available to the user.

				String[] paths = new String[] {
						PathFolder + nameFile };

				String[] mimeTypes = new String[] { "image/*" };

				// The path matches the file just written because getPathFromNameFolder ends in a
				// slash; with a null callback the scan request returns without a completion
				// notice.
				MediaScannerConnection.scanFile(context, paths, mimeTypes, null);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Always overwrites the file, and returns whether it was written.
	 */
	public static Boolean SaveFileReplyToSdcard(Context context, String Folder,
			String nameFile, Bitmap bm) {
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
				// If the file already exists, createNewFile leaves it in place and the
				// FileOutputStream opened next truncates it, which is how this method overwrites.
				file.createNewFile();
				FileOutputStream fo = new FileOutputStream(file);
				fo.write(bytes.toByteArray());
				fo.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Tell the media scanner about the new file so that it is
			// immediately available to the user.

			String[] paths = new String[] {
					PathFolder + nameFile};

			String[] mimeTypes = new String[] { "image/*" };

			MediaScannerConnection.scanFile(context, paths, mimeTypes, null);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after the outer catch; an IOException while writing returns false from the
		// inner catch.
		return false;

	}

	public static Bitmap GetBitmapFromSdcard(String Folder, String NameFile) {

		// For example, Folder "Pics" and NameFile "a.png" decode pathRoot + "Pics/a.png";
		// BitmapFactory returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(getPathFromNameFolder(Folder) + NameFile);

	}

	public static Boolean CheckFileSdcard(String NameFolder, String name) {
		try {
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
	 * For example, "Gallery" gives pathRoot + "Gallery/", ready for a file name to be appended.
	 */
	public static String getPathFromNameFolder(String nameFolder) {
		return pathRoot + nameFolder + "/";
	}

	/**
	 * Writes under pathRoot, in the download folder named by R.string.saveDownload, like the image
	 * helpers.
	 */
	public static void writeToFile(Context contect, String data, String nameFile) {
		try {

			// The resource text and nameFile are joined with no separator, so the file lands
			// inside that folder only if the resource text ends in a slash.
			File myFile = new File(pathRoot
					+ contect.getString(R.string.saveDownload) + nameFile);
			// Creates any missing parent folders first, so the stream below can open.
			myFile.getParentFile().mkdirs();
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			// The text is written in the platform default charset; IOException is caught with no
			// report, so callers cannot tell whether the write happened.
			myOutWriter.append(data);
			myOutWriter.close();
			fOut.close();

		} catch (IOException e) {
		}

	}

	public static String readFromFile(Context contect, String nameFile) {

		// Returns "" if the file is missing or unreadable; each line gets "\n" appended, so "a\nb"
		// reads back as "a\nb\n".
		String aBuffer = "";
		try {
			File myFile = new File(pathRoot
					+ contect.getString(R.string.saveDownload) + nameFile);

			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(fIn));
			String aDataRow = "";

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
