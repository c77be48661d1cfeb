/*
 * Fetches data over HTTP in two ways: one method reads a whole response as text, and the other
 * streams a response into a file while reporting its size and progress through an IHandler. The
 * file variant checks its arguments, deletes any file already at the target path, and opens a
 * connection only for a network URL. It then posts the content length and writes the body in 1 KB
 * chunks, posting the running byte count after each chunk. Streams and connections are closed in
 * finally blocks, so they are released on both success and IOException.
 */
package com.mobile.download;

import android.os.Message;
import android.webkit.URLUtil;

import com.mobile.download.inter.IHandler;
import com.mobile.log.Logger;
import com.mobile.utils.FileUtil;
import com.mobile.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadHelper {
	private static final String TAG="DOWNLOAD_HELPER_TAG";
	private static final Object EMPTY="";
	private static final int READ_BUFFER_BYTE_LENGTH=1024;
	
	
	//---------------------------与handler无关的下载方法--------------------------------------
	private DownloadHelper(){}
	
	/**
	 * Returns null for a null or empty URL. Otherwise any connection or read failure is thrown as
	 * IOException to the caller.
	 */
	public static String download(String urlPath)throws IOException{
		if(urlPath==null||urlPath.equals(EMPTY)){
			Logger.e(TAG,"文件下载地址为[NULL],请检查URL地址是否正确");
			return null;
		}
		//get connection
		URL downloeadUrl=new URL(urlPath);
		HttpURLConnection urlConn=null;
		BufferedReader bufferedReader=null;
		StringBuilder sb=new StringBuilder();
		try {
			urlConn=(HttpURLConnection)downloeadUrl.openConnection();
			bufferedReader=new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			String readLineStr=null;
			// readLine strips line terminators and nothing adds them back, so a body of "a\nb"
			// comes back as "ab".
			while ( (readLineStr = bufferedReader.readLine()) != null)
				sb.append(readLineStr);
		} finally{
			IOUtils.colseReader(bufferedReader);
			if(urlConn!=null)
				urlConn.disconnect();
		}
		return sb.toString();
	}
	//---------------------------下载并保存文件(传递节点到handler用于更新进度条)---------------------------------------
	public static File download(String urlPath,final String file_path,IHandler handler)throws IOException{
		if(file_path==null||file_path.equals(EMPTY)){
			Logger.e(TAG,"文件保存路径不能为[NULL],请指定正确的文件路径");
			return null;
		}
		if(urlPath==null||urlPath.equals(EMPTY)){
			Logger.e(TAG,"文件下载地址为[NULL],请检查URL地址是否正确");
			return null;
		}
			
		// Any existing file is removed before the request, so a failed download leaves nothing at
		// the path.
		if(FileUtil.fileExist(file_path))
			FileUtil.deleFile(file_path);
		
		InputStream inputStream=null;
		File file=null;
		//get connection
		HttpURLConnection conection=null;
		try {
			conection=(HttpURLConnection) getConnect(urlPath,handler);
			if(conection!=null){
				inputStream=conection.getInputStream();
				//send the max length of file will download
				sendMessage(handler.getHandler().obtainMessage(),handler.getFileLengthMsgCode(),conection.getContentLength());
				if(inputStream!=null){
					file=saveFile(file_path, handler, inputStream);//save file and send the current download length of file to handler
				}
			}
		}finally{
			IOUtils.colseInputStream(inputStream);
			if(conection!=null)
				conection.disconnect();
		}
		return file;//return the downloaded file
	}

	//--------------------------------private method-------------------------------------------
	private static URLConnection getConnect(String urlStr,IHandler handler)throws IOException{
		// Only network URLs are accepted. For any other string this returns null, and the caller
		// then skips the download.
		if(!URLUtil.isNetworkUrl(urlStr)){
			Logger.e(TAG,"非法的URL地址");
			return null;//非法的URL地址,返回null
		}
		URL url=new URL(urlStr);
		return url.openConnection();
	}
	
	//send the current download length of file to handler and for show progress bar
	private static File saveFile(String file_path,IHandler handler,InputStream inputStream)throws IOException{
		// The file goes in its parent directory: make that one, not a directory at the file's own path.
		FileUtil.createDir(new File(file_path).getAbsoluteFile().getParent());
		File df=null;
		OutputStream outputStream =null;
		try{
			df=FileUtil.createFile(file_path);//download file will save to current path
			outputStream=new FileOutputStream(df);
			byte[] buf=new byte[READ_BUFFER_BYTE_LENGTH];
			int read_nummber=0;
			int current_download_length=0;
			// read may fill less than the buffer. A 2500-byte body read as 1024, 1024 and 452
			// bytes posts 1024, 2048 and 2500.
			while((read_nummber=inputStream.read(buf))!=-1){
				outputStream.write(buf, 0, read_nummber);
				current_download_length+=read_nummber;
				sendMessage(handler.getHandler().obtainMessage(), handler.getProgressMsgCode(), current_download_length);
			}
		}finally{
			IOUtils.colseOutputStream(outputStream);
		}
		return df;
	}
	
	//invoke the handleMessage of IHandler
	private static void sendMessage(Message msg,int what,int obj){
        msg.what=what;
        // The int is boxed into an Integer for obj, and sendToTarget queues the message on the
        // handler's own thread.
        msg.obj=obj;
        msg.sendToTarget();
	}
}
