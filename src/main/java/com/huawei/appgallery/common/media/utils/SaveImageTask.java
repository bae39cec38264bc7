/*
 * Copies a cached image into a target folder on a background AsyncTask, then asks the media
 * scanner to index the new file. The destination name is the URL's last path segment, or the cache
 * file's name when the URL gives none. The result goes to an optional callback on the main thread.
 */
package com.huawei.appgallery.common.media.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.huawei.appgallery.common.media.MediaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import unnamed.CacheFiles;
import unnamed.FileUtils;
import unnamed.SafeString;

public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Copy buffer of 8 * 1024 = 8192 bytes.
	 */
	public static final int TEMP_BYTES_SIZE = 8 * 1024;

    public interface SaveImageCallback {
        void onPostExecute(SaveImageTask task, String url, boolean ret);
    }

    /**
     * Log tag shared by this task's messages.
     */
    public static final String TAG = "DownloadPicTask";

    public Context context;

    public String savePath;

	public String url;

    public SaveImageCallback callback;

    public SaveImageTask(Context context, String url, String savePath) {
        this.context = context;
        this.url = url;
        this.savePath = savePath;
    }

    /**
     * Takes the text after the last "/": "a/b/c.jpg" gives "c.jpg". A null URL, or one with no
     * "/", gives an empty string.
     */
    private String getFileName(String url){
        String fileName = "";
        try {
            if (url != null && url.contains("/")) {

                fileName = SafeString.substring(url, url.lastIndexOf("/") + 1, url
                        .length());
            }
        } catch (Exception e) {
            MediaLog.LOG.w(TAG, "getFileName Exception = " + e.toString());
        }
        return fileName;
    }

    /**
     * Streams the source into the target in 8192-byte chunks, overwriting the target. Any
     * exception yields false, and both streams are closed quietly either way.
     */
    private boolean savePictures(File sourceFile,File targetFile){
    	if(sourceFile == null || targetFile == null){
    		return false;
    	}
    	boolean ret = false;
    	FileInputStream fis = null;
    	FileOutputStream fos = null;
    	try {
			fis = new FileInputStream(sourceFile);
			fos = new FileOutputStream(targetFile);
			byte[] tempBuff = new byte[TEMP_BYTES_SIZE];
			int length;
			while((length = fis.read(tempBuff)) != -1){
					fos.write(tempBuff,0,length);
			}
			fos.flush();
			ret = true;
		} catch (Exception e) {
			MediaLog.LOG.w(TAG,"DownloadPicTask copyToFile fail"+e.toString());
		}finally{
			FileUtils.closeQuietly(fis);
			FileUtils.closeQuietly(fos);
		}
    	return ret;
    }
    
    public void setOnPostExecuteListener(SaveImageCallback listener) {
        this.callback = listener;
    }
    @Override
    public Boolean doInBackground(Void... params) {

    	String fileName = getFileName(url);
    	File saveFilePath = new File(savePath);
    		// The folder is created, along with any missing parents, when absent; failure ends the
    		// task with false.
    		if(!saveFilePath.exists()){
    			if(!saveFilePath.mkdirs()) {
                    MediaLog.LOG.e(TAG,"create saveImg dir failed.");
                    return false;
                }
    		}
			// The source is the locally cached copy for this URL, looked up through CacheFiles.
			File destFile = CacheFiles.getCacheFile(context,url);
			// When the URL has no usable name, the cache file's own name is used instead. That
			// requires a cache file, otherwise the task fails.
			if("".equals(fileName)){
				if(destFile == null){
					MediaLog.LOG.e(TAG,"picture file is null");
					return false;
				}
				fileName = getFileName(destFile.getPath());
			}
    		File resultFile = new File(savePath, fileName);
    		
    		// A null cache file makes savePictures return false, so the task fails here too.
    		if(!savePictures(destFile,resultFile)){
    			return false;
    		}
    		// Registers the saved file with the media store so gallery apps can see it.
    		MediaScannerConnection.scanFile(context, new String[]{this.savePath+"/"+fileName}, null, null);
    	return true;
    }

    @Override
    public void onPostExecute(Boolean ret) {
        if (callback != null) {
            callback.onPostExecute(this, url, ret);
        }
    }

}
