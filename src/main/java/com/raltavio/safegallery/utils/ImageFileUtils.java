/*
 * Static helpers for a media-hiding gallery: bitmap transforms, moving and copying files between
 * public folders and a private directory under external storage, and passing files through
 * FileCrypto with the key from computeSha256Key. Most file methods follow the same path. They
 * build a target path from the source's folder and file name, create the target file, stream the
 * bytes through copyAndClose or FileCrypto, then ask the media scanner to index the result.
 * Move-style methods then delete the source through deleteFile. Paths are built from
 * AppConstants.privateDir and AppConstants.decryptSuffix, and restoreDecryptedImage also reads
 * MainActivity.selectedImages.
 */
package com.raltavio.safegallery.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.widget.MyTextView;

import app.callback.FlagCallback;
import app.media.MediaEntry;
import promo.model.AdData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;

public class ImageFileUtils {

	public static ArrayList<AdData> entries = new ArrayList<AdData>();
	
	/**
	 * Returns a new bitmap rotated by angle degrees around the origin; createBitmap sizes the
	 * result to hold the rotated pixels, and the filter flag smooths non-right-angle turns.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float angle)
	{
	      Matrix matrix = new Matrix();
	      matrix.postRotate(angle);
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	/**
	 * Builds a scale matrix from the two flags, one axis factor each, and draws the source through
	 * it into a new bitmap of the same size.
	 */
	public static Bitmap flipBitmap(Bitmap source,boolean horizontal,boolean vertical)
	{
		Matrix matrix = new Matrix();
		matrix.preScale(horizontal ? 1 : -1, vertical ? 1 : -1);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	/**
	 * Returns null when no file exists at path; otherwise returns whatever
	 * BitmapFactory.decodeFile gives, which is also null for data it cannot decode.
	 */
	public static Bitmap loadBitmap(String path)
	{
		File f = new File(path);
		if(f.exists())
		{
			String fPath = f.getAbsolutePath();
			return BitmapFactory.decodeFile(fPath);
		}
		return null;
	}
	
    /**
     * Derives a fixed key by hashing a constant string with SHA-256 and hex-encoding only the
     * first 16 of the 32 digest bytes, giving 32 lowercase hex characters; each call recomputes
     * the same value.
     */
    public static String computeSha256Key()
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest("gallery".getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                // Masking with 0xff turns a negative byte into 0-255 before formatting; a value
                // below 16, such as 0x0a, gives "a", which the next line pads to "0a" so every
                // byte takes exactly two characters.
                String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            String key = sb.toString();
            return key;
        } catch (Exception ex) {
            // Both failures here are checked exceptions (missing algorithm or charset), so they
            // are rethrown unchecked and callers never see a null key.
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Loads the font file at path from the app's assets and sets it on the given view;
     * createFromAsset throws if the asset is missing.
     */
    public static void applyTypeface(Context c,MyTextView tv,String path)
    {
    	Typeface face = Typeface.createFromAsset(c.getAssets(),path);
    	tv.setTypeface(face);
    	
    }

	/**
	 * Reports through cb once the file has been handed to the media scanner: on API 14 and up the
	 * callback fires asynchronously when the scan completes, otherwise it fires before this method
	 * returns.
	 */
	public static void scanFileAndNotify(final Context ctx, final String path,
			final FlagCallback cb) {
		// A one-element array serves as a mutable holder because the anonymous listener can only
		// capture effectively final locals.
		final boolean[] b = { false };
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			MediaScannerConnection.scanFile(ctx, new String[] { path }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
							Log.e("ExternalStorage", "Scanned " + path);
							b[0] = true;
							cb.onResult(b[0]);

						}
					});
		} else {
			Log.e("-->", " < 14");
			String relPath = path;
			// Below API 14 there is no per-file scan here; the path is sent as a media-mounted
			// broadcast instead.
			ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse(relPath)));
			b[0] = true;
			cb.onResult(b[0]);
		}
	}
	
	/**
	 * Moves every entry of the private subfolder source into the private subfolder destination,
	 * both resolved as external storage + privateDir + name, then deletes the emptied source
	 * folder. Errors are only logged, so a failure partway leaves some files moved and the rest in
	 * place.
	 */
	public static void moveFolder(Context context,String source,String destination)
	{
		try {
			File targetLocationDir = new File(Environment
					.getExternalStorageDirectory()+AppConstants.privateDir +
					destination);
			
			File sourceLocationDir = new File(Environment
					.getExternalStorageDirectory() + AppConstants.privateDir+
					source);
			Logger.logMessage("RenameEncyptFile mainFolder", "===>>>"+sourceLocationDir.listFiles().length);
			if(!targetLocationDir.exists())
			{
				// mkdir creates only the last path level, so destination's parent must already
				// exist.
				targetLocationDir.mkdir();
			}
			
			File[] sourceFiles = sourceLocationDir.listFiles();
			for (int i=0; i< sourceFiles.length; i++) {
				File sourseFilesLocation = sourceFiles[i];
				File targetLocation = new File(targetLocationDir
						+ File.separator + sourseFilesLocation.getName());
				Logger.logMessage("RenameEncyptFile",
						"targetLocation==>>" + targetLocation.getAbsolutePath());
				Logger.logMessage("RenameEncyptFile",
						"SourceLoacation==>>" + sourseFilesLocation.getAbsolutePath());
				// FileOutputStream would create the file anyway; when the target already exists it
				// is overwritten, not renamed.
				if (!targetLocation.exists())
					targetLocation.createNewFile();

				InputStream in = new FileInputStream(sourseFilesLocation);
				copyAndClose(in, targetLocation);
				Logger.logMessage("GalleryFolderLoad", "move to file");
				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(targetLocation);
				scanIntent.setData(contentUri);
				context.sendBroadcast(scanIntent);

				// The source is deleted only after copyAndClose returned without throwing, so a
				// failed copy keeps the original.
				deleteFile(context,
						sourseFilesLocation.getAbsolutePath());
			}
			// Directory deletion succeeds only on an empty folder, which is why it comes after the
			// loop has deleted each file.
			deleteFile(context,
					sourceLocationDir.getAbsolutePath());

		} catch (FileNotFoundException fnfe1) {

			fnfe1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("tag", String.valueOf(e.getMessage()));
		}
	}
	
	/**
	 * Returns false when there is no active network, such as in airplane mode, as well as when the
	 * active network is not connected.
	 */
	public static boolean isNetworkConnected(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    return ni != null && ni.isConnected();
	}

	/**
	 * Places the result in a private folder named after the source's parent folder with
	 * decryptSuffix removed. For example, .../Holiday/a.png goes to
	 * <external><privateDir>/Holiday/a.png.enc. It returns FileCrypto's boolean result.
	 */
	public static boolean encryptImage(Context context,String filePath)
	{
		File targetLocation = null;
		File sourceLocation = new File(filePath);
		Log.e("image path", "===>>>"+filePath);
		// The folder name is the second-to-last path segment, so a bare file name with no parent
		// folder would index out of bounds here.
		String[] splits = sourceLocation.getAbsolutePath().split(File.separator);
		Logger.logMessage("splits", "===>>>"+splits[splits.length - 2]);
		File fFolder = new File(Environment.getExternalStorageDirectory()
				.toString() + AppConstants.privateDir,
				splits[splits.length - 2].replace(AppConstants.decryptSuffix,""));
		if(!fFolder.exists())
			fFolder.mkdirs();
		// Only logged; the computed path is not used to choose the target.
		String dest = Environment.getExternalStorageDirectory().toString() + AppConstants.privateDir + sourceLocation.getName().replace(sourceLocation.getName().substring(sourceLocation.getName().lastIndexOf(".")), ".jpg");
		Logger.logMessage("dest path", "===>>>"+dest);
		targetLocation = new File(fFolder.getAbsolutePath(),
				sourceLocation.getName()+".enc");
		
		if(!targetLocation.exists())
		{
			try {
				targetLocation.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.e("sha256()", "===>>>>"+computeSha256Key());
		// The target was already created empty above, so if FileCrypto fails an empty .enc file
		// can remain.
		boolean isEncypt = FileCrypto.decrypt(computeSha256Key(), sourceLocation, targetLocation);
		Logger.logMessage("isEncypt", "===>>>"+isEncypt);
				return isEncypt;
	}
	
	/**
	 * Returns true when context or permissions is null, or when the list is empty; otherwise it
	 * stops at the first permission not granted.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same flow as encryptImage except the parent folder name is used as is, without removing
	 * decryptSuffix. On success it returns the .enc path, and on failure it returns null.
	 */
	public static String encryptImageAndGetPath(Context context,String filePath)
	{
		File targetLocation = null;
		File sourceLocation = new File(filePath);
		Log.e("image path", "===>>>"+filePath);
		String[] splits = sourceLocation.getAbsolutePath().split(File.separator);
		Logger.logMessage("splits", "===>>>"+splits[splits.length - 2]);
		File fFolder = new File(Environment.getExternalStorageDirectory()
				.toString() + AppConstants.privateDir,
				splits[splits.length - 2]);
		if(!fFolder.exists())
			fFolder.mkdirs();
		String dest = Environment.getExternalStorageDirectory().toString() + AppConstants.privateDir + sourceLocation.getName().replace(sourceLocation.getName().substring(sourceLocation.getName().lastIndexOf(".")), ".jpg");
		Logger.logMessage("dest path", "===>>>"+dest);
		targetLocation = new File(fFolder.getAbsolutePath(),
				sourceLocation.getName()+".enc");
		
		if(!targetLocation.exists())
		{
			try {
				targetLocation.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.e("sha256()", "===>>>>"+computeSha256Key());
		boolean isEncypt = FileCrypto.decrypt(computeSha256Key(), sourceLocation, targetLocation);
		Logger.logMessage("isEncypt", "===>>>"+isEncypt);
				return isEncypt ? targetLocation.getAbsolutePath() : null;
	}
	
	/**
	 * Copies source into folder dest under the same file name, requests a scan of the copy,
	 * deletes the source and returns the new path. Any exception is logged and gives null.
	 */
	public static String moveFile(Context context,String source, String dest) {
		try {
			File sourseFilesLocation = new File(source);
			File targetLocation = new File(dest
					+ File.separator + sourseFilesLocation.getName());
			Logger.logMessage("moveFile1",
					"targetLocation==>>" + targetLocation.getAbsolutePath());
			Logger.logMessage("moveFile1",
					"targetLocation==>>" + sourseFilesLocation.getAbsolutePath());
			if (!targetLocation.exists())
				targetLocation.createNewFile();

			// An existing target of the same name is overwritten, unlike copyFile, which picks a
			// copy_ name.
			InputStream in = new FileInputStream(sourseFilesLocation);
			copyAndClose(in, targetLocation);
			Logger.logMessage("GalleryFolderLoad", "move to file");
			Intent scanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(targetLocation);
			scanIntent.setData(contentUri);
			context.sendBroadcast(scanIntent);

			deleteFile(context,
					sourseFilesLocation.getAbsolutePath());
			
			return targetLocation.getAbsolutePath();
		}catch(FileNotFoundException fnfe1)
		{
			Log.e("tag", fnfe1.getMessage());
		}
		catch(Exception e)
		{
			Log.e("tag", String.valueOf(e.getMessage()));	
		}
		return null;
	}
	
	/**
	 * Pure path arithmetic. For /x/Holiday<decryptSuffix>/a.jpg it returns /x/Holiday/a.jpg.enc.
	 * Nothing on disk is checked or changed, and a path with no parent makes getParent return
	 * null.
	 */
	public static String buildEncryptedPath(String path)
	{
		File f = new File(path);
		String file_name = f.getName();
		String newPath = f.getParent().replace(AppConstants.decryptSuffix, "")+"/"+file_name+".enc";
		Logger.logMessage("newpath", "====>>>>"+newPath);
		return newPath;
	}
	
	public static void showDialog(Context ctx)
	{
		com.raltavio.safegallery.widget.CustomDialog mDiago = new com.raltavio.safegallery.widget.CustomDialog(
				ctx);
		mDiago.show();
	}
	
	/**
	 * Writes source, passed through FileCrypto, into dest with decryptSuffix removed, as name.enc;
	 * a name clash gets a copy_ prefix. Despite the name, the source is not deleted. It returns
	 * FileCrypto's result, or false on an exception.
	 */
	public static boolean moveEncryptedFile(Context context,String source, String dest) {
		try {
			File sourseFilesLocation = new File(source);
			File targetLocation = new File(dest.replace(AppConstants.decryptSuffix, "")
					+ File.separator + sourseFilesLocation.getName()+".enc");
			Logger.logMessage("moveEncryptFile1",
					"targetLocation==>>" + targetLocation.getAbsolutePath());
			Logger.logMessage("moveEncryptFile1",
					"sourceLocation==>>" + sourseFilesLocation.getAbsolutePath());
			if (!targetLocation.exists())
				targetLocation.createNewFile();
			else
			{
				// The counter is bumped before its first use, so the first alternative tried is
				// copy_2 + name, e.g. copy_2a.jpg.enc with no separator, then copy_3, and so on
				// until a free name is found.
				int i = 1;
				while (targetLocation.exists()) {
					i++;
					targetLocation = new File(dest.replace(AppConstants.decryptSuffix, "")
							+ File.separator
							+ "copy_"+i
							+ sourseFilesLocation.getName()+".enc");
				}
				targetLocation.createNewFile();
				Logger.logMessage("moveFile1",
						"copy targetLocation==>>" + targetLocation.getAbsolutePath());
			}
			boolean isEncypt = FileCrypto.decrypt(computeSha256Key(), sourseFilesLocation, targetLocation);
			Logger.logMessage("moveEncryptFile1", "===>>>"+isEncypt);
			scanFile(context, targetLocation.getAbsolutePath());
			return isEncypt;
		}catch(FileNotFoundException fnfe1)
		{
			Log.e("tag", fnfe1.getMessage());
		}
		catch(Exception e)
		{
			Log.e("tag", String.valueOf(e.getMessage()));	
		}
		return false;
	}
	
	/**
	 * Copies a file from its private folder back to a public one. The name of source's parent
	 * folder, with "_decrypt" removed, picks the destination folder, and the file keeps its name.
	 * The source file is kept.
	 */
	public static boolean restoreDecryptedImage(Context context,String source)
	{
		String[] split = source.split(File.separator);
		String foldername = split[split.length - 2].toString().replace("_decrypt", "");
		Logger.logMessage("AddPrivateToNormalImage", "foldername===>>>"+foldername);
		File targetLocation = null;
		// Looks for a selected album whose name matches the folder case-insensitively and uses the
		// parent directory of that album's first item; if several match, the last one wins.
		for(int i=0;i<MainActivity.selectedImages.size();i++)
		{
			if(MainActivity.selectedImages.get(i).getName().equalsIgnoreCase(foldername))
			{
				File f= new File(MainActivity.selectedImages.get(i).getItems().get(0).path);
				Logger.logMessage("AddPrivateToNormalImage", "file path===>>>"+f.getParent());
				targetLocation = new File(f.getParent()+"/"+split[split.length - 1].toString());
			}
		}
		// No matching album: when the external storage path itself contains the folder name the
		// file goes to the storage root, otherwise to a folder of that name at the root.
		if(targetLocation==null)
		{
			if(Environment.getExternalStorageDirectory().toString().contains(foldername))
			{
				targetLocation = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ split[split.length - 1].toString());
			}
			else
			{
				targetLocation = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator
						+foldername+ File.separator
						+ split[split.length - 1].toString());
			}
		}
		File sourceLocation = new File(source);
		Logger.logMessage("AddPrivateToNormalImage", "targetLocation===>>>"+targetLocation.getAbsolutePath());
		// The public folder may be gone since the file was hidden; without it the copy fails and the file is lost.
		targetLocation.getParentFile().mkdirs();
		try {
			targetLocation.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {

			InputStream in;
			in = new FileInputStream(sourceLocation);

			copyAndClose(in, targetLocation);
			scanFile(context, targetLocation.getAbsolutePath());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Decides by file extension only, through the JDK's built-in name-to-MIME table; names with
	 * unknown or no extensions give null and so false.
	 */
	public static boolean isImageFile(String path) {
		String mimeType = URLConnection.guessContentTypeFromName(path);
		return mimeType != null && mimeType.startsWith("image");
	}
	
	/**
	 * Same flow as encryptImageAndGetPath for video files: the result goes into a private folder
	 * named after the source's parent folder, and the method returns the .enc path or null.
	 */
	public static String encryptVideo(Context context, String filePath) {
		File targetLocation = null;
		File sourceLocation = new File(filePath);
		Log.e("image path", "===>>>" + filePath);
		String[] splits = sourceLocation.getAbsolutePath().split(
				File.separator);
		Logger.logMessage("splits", "===>>>" + splits[splits.length - 2]);
		File fFolder = new File(Environment.getExternalStorageDirectory()
				.toString() + AppConstants.privateDir,
				splits[splits.length - 2]);
		if (!fFolder.exists())
			fFolder.mkdirs();
		targetLocation = new File(fFolder.getAbsolutePath(),
				sourceLocation.getName() + ".enc");

		if (!targetLocation.exists()) {
			try {
				targetLocation.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		boolean isEncypt = FileCrypto.decrypt(computeSha256Key(),
				sourceLocation, targetLocation);
		Logger.logMessage("isEncypt video", "===>>>" + isEncypt);
		return isEncypt ? targetLocation.getAbsolutePath() : null;
	}
	
	/**
	 * Copies source into folder dest without deleting it. If the name is taken it uses copy_2name,
	 * copy_3name and so on, as in moveEncryptedFile. It returns the new path, or null on an
	 * exception.
	 */
	public static String copyFile(Context context,String source, String dest) {
		try {
			File sourseFilesLocation = new File(source);
			File targetLocation = new File(dest
					+ File.separator + sourseFilesLocation.getName());
			Logger.logMessage("moveFile1",
					"targetLocation==>>" + targetLocation.getAbsolutePath());
			Logger.logMessage("moveFile1",
					"sourceLocation==>>" + sourseFilesLocation.getAbsolutePath());
			if (!targetLocation.exists())
				targetLocation.createNewFile();
			else
			{
				int i = 1;
				while (targetLocation.exists()) {
					i++;
					targetLocation = new File(dest
							+ File.separator
							+ "copy_"+i
							+ sourseFilesLocation.getName());
				}
				targetLocation.createNewFile();
				Logger.logMessage("moveFile1",
						"copy targetLocation==>>" + targetLocation.getAbsolutePath());
			}
			InputStream in = new FileInputStream(sourseFilesLocation);
			copyAndClose(in, targetLocation);
			Logger.logMessage("GalleryFolderLoad", "move to file");
			scanFile(context, targetLocation.getAbsolutePath());
			return targetLocation.getAbsolutePath();
		}catch(FileNotFoundException fnfe1)
		{
			Log.e("tag", fnfe1.getMessage());
		}
		catch(Exception e)
		{
			Log.e("tag", String.valueOf(e.getMessage()));	
		}
		return null;
	}
	
	/**
	 * Same copy and naming rules as copyFile, but it requests the scan with an
	 * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast for the new file instead of calling scanFile.
	 */
	public static String copyFileAndScan(Context context,String source, String dest) {
		try {
			File sourseFilesLocation = new File(source);
			File targetLocation = new File(dest
					+ File.separator + sourseFilesLocation.getName());
			if (!targetLocation.exists())
				targetLocation.createNewFile();
			else
			{
				int i = 1;
				while (targetLocation.exists()) {
					i++;
					targetLocation = new File(dest
							+ File.separator
							+ "copy_"+i
							+ sourseFilesLocation.getName());
				}
				targetLocation.createNewFile();
				Logger.logMessage("moveFile1",
						"copy targetLocation==>>" + targetLocation.getAbsolutePath());
			}
			InputStream in = new FileInputStream(sourseFilesLocation);
			copyAndClose(in, targetLocation);
			Intent scanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(targetLocation);
			scanIntent.setData(contentUri);
			context.sendBroadcast(scanIntent);
			return targetLocation.getAbsolutePath();
		}catch(FileNotFoundException fnfe1)
		{
			Log.e("tag", fnfe1.getMessage());
		}
		catch(Exception e)
		{
			Log.e("tag", String.valueOf(e.getMessage()));	
		}
		return null;
	}
	
	/**
	 * Asks the media scanner to index path. On API 14 and up the listener sets the flag only when
	 * the asynchronous scan completes; below that it sends a media-mounted broadcast and sets the
	 * flag at once.
	 */
	public static boolean scanFile(final Context ctx,final String path)
	{
		final boolean[] b= {false};
		if (android.os.Build.VERSION.SDK_INT >= 14) {
            MediaScannerConnection.scanFile(ctx, new String[] {path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
           @Override
           public void onScanCompleted(String path, Uri uri) {
                Log.e("ExternalStorage", "Scanned " + path);
                b[0]= true;
                
           }
        });
		} else {
           Log.e("-->", " < 14");
           String relPath =  path;
           ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(relPath)));
           b[0]= true;
           
        }
		return b[0];
	}
	
	/** Copies in into target, closing both streams also when the copy fails. */
	private static void copyAndClose(InputStream in, File target) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(target);
			// Copies in 1 KB chunks until read returns -1 at end of stream; write uses len so a
			// short final read writes only the bytes actually read.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
		} finally {
			closeStreams(in, out);
		}
	}

	/**
	 * The nested finally closes out even when closing in throws, and an exception from either
	 * close reaches the caller.
	 */
	private static void closeStreams(InputStream in, OutputStream out) throws IOException {
		try {
			if (in != null)
				in.close();
		} finally {
			if (out != null)
				out.close();
		}
	}

	/**
	 * True for null or "", false for any other string, including whitespace-only ones.
	 */
	public static boolean isNullOrEmpty(String str) {
		if (str == null || str.isEmpty())
			return true;
		else
			return false;
	}

	/**
	 * Writes the camera capture through FileCrypto next to the original, as the same path with
	 * decryptSuffix removed plus ".enc", requests a scan and returns the target File. The source
	 * is left in place.
	 */
	public static File encryptCameraFile(Context mContext, String filePath) {
		File sourceLocation = new File(filePath);
		File targetLocation = null;
		targetLocation = new File(filePath.replace(
				AppConstants.decryptSuffix, "") + ".enc");
		Logger.logMessage("camera_file_encypt", "===>>"+targetLocation.getAbsolutePath());
		try {
			targetLocation.createNewFile();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		FileCrypto.decrypt(computeSha256Key(),
				sourceLocation, targetLocation);
		scanFile(mContext, targetLocation.getAbsolutePath());

		return targetLocation;
	}

	/**
	 * Returns true whenever the file existed, then triggers a rescan of the path so the media
	 * store can drop its entry; it returns false when nothing was at the path.
	 */
	public static boolean deleteFile(Context context, String filePath) {
		File f = new File(filePath);
		if (f.exists()) {
			f.delete();
			Log.e("delete file", "===>>>");
			scanFile(context, filePath);
			return true;
		}
		return false;
	}

	/**
	 * Strips "_decrypt", takes the text after the last "//" (the whole string if none) and deletes
	 * that path plus ".enc". If it existed, the method returns the path of its parent folder;
	 * otherwise it returns null.
	 */
	public static String deleteEncryptedFile(Context context, String filePath) {
		String[] splits = filePath.replace("_decrypt", "").split("//");
		Logger.logMessage("deleteEncryptImages",
				"===>>>" + splits[splits.length - 1] + ".enc");
		File f = new File(splits[splits.length - 1] + ".enc");
		String folderpath = f.getParentFile().getAbsolutePath();
		if (f.exists()) {
			f.delete();
			Log.e("delete encrypt file", "===>>>");
			// The scan is requested for the original filePath argument, not for the .enc file just
			// removed.
			scanFile(context, filePath);
			return folderpath;
		}
		return null;
	}

}
