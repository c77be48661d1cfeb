/*
 * Downloads the file at mUri on the background thread into the app's private file storage, under
 * the name held in YcApplication.mInstance.mUpdateAPKSaveName, and reports to mHandler through
 * MessageCommUtil. The URL is rebuilt so its path and query are re-encoded, then fetched with an
 * Apache HttpClient. Each change in whole-percent progress is posted as VERSION_UPDATING and
 * success as VERSION_UPDATE_COMPLETE. A bad URL, a non-2xx status, a cancel or an exception is
 * posted as VERSON_UPDATE_FAILED. mUri and mHandler must be set before the task runs.
 */
package com.yc.ease.asyn;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.evnodor.base.MessageCommUtil;
import com.mobile.log.Logger;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownFileTask extends YcAsyncTask
{
    /**
     * Absolute URL of the file; if it does not parse as a java.net.URL, the task fails at once.
     */
    public String mUri;
    
    /**
     * Receives every status and progress message of a run.
     */
    public Handler mHandler;
    
    @Override
    protected void doInBackground()
    {
        // The boolean result is dropped, so callers learn the outcome only through mHandler
        // messages.
        downFile();
    }
    
    /**
     * Returns true only when the body is read to its end without a cancel; every other path posts
     * a failure and returns false. Once the request is built, the finally block releases the
     * streams, request and client on every path.
     */
    private boolean downFile()
    {
        HttpClient httpclient = new DefaultHttpClient();
        InputStream inputStream = null;
        BufferedOutputStream fileOut = null;
        HttpGet getRequest = null;
        
        try
        {
            String url = mUri;
            URL obtURL = new URL(url);
            // Decoding first and then passing the parts to the multi-argument URI constructor
            // re-quotes them once, so an already escaped %20 is not turned into %2520 and a raw
            // space becomes %20. User info and fragment are dropped, and a port of -1 means none.
            url = new URI(obtURL.getProtocol(), null, obtURL.getHost(), obtURL.getPort(), Uri.decode(obtURL.getPath()), Uri.decode(obtURL.getQuery()), null).toString();
            
            getRequest = new HttpGet(url);
        }
        catch (Exception e)
        {
            // Reached on a malformed URL or bad URI syntax; the client is shut down here because
            // the later finally block does not cover this try.
            MessageCommUtil.sendMsgToUI(mHandler, StateCodes.VERSON_UPDATE_FAILED);
            httpclient.getConnectionManager().shutdown();
            
            return false;
        }
        
        try
        {
            HttpResponse res = httpclient.execute(getRequest);
            int stattusCode = res.getStatusLine().getStatusCode();
            // Accepts only 200 to 299, since SC_OK is 200 and SC_MULTIPLE_CHOICES is 300; for
            // example, 302 or 404 is reported as a failure.
            if (stattusCode < HttpStatus.SC_OK || stattusCode >= HttpStatus.SC_MULTIPLE_CHOICES)
            {
                MessageCommUtil.sendMsgToUI(mHandler, StateCodes.VERSON_UPDATE_FAILED);
                return false;
            }
            
            inputStream = res.getEntity().getContent();
            
            //文件缓存到手机：存于本应用目录，只有本应用可写，安装程序可读
            File tempFile = YcApplication.mInstance.getFileStreamPath(YcApplication.mInstance.mUpdateAPKSaveName);
            // Removes a file left over from an earlier run before the new one is written.
            if (tempFile.exists())
            {
                tempFile.delete();
            }
            FileOutputStream outStream = YcApplication.mInstance.openFileOutput(YcApplication.mInstance.mUpdateAPKSaveName, Context.MODE_WORLD_READABLE);
            
            fileOut = new BufferedOutputStream(outStream);
            
            // getContentLength is negative when the server sends no length; total is then not
            // positive, progress stays -1 and no progress message is posted.
            long total = res.getEntity().getContentLength();
            long current = 0L;
            int len = -1;
            int progress = -1;
            byte[] array = new byte[1024 * 10];
            // The cancel flag is checked before each read, so a cancel stops the loop before the
            // next 10 KB chunk is read.
            while (!isCanceled() && (len = inputStream.read(array)) != -1)
            {
                current += len;
                // Example: total 2,000,000 and current 10,240 give 1,024,000 / 2,000,000 = 0 by
                // long division, so the first message carries 0. Later messages fire only when the
                // percent changes, at most 101 in all.
                int nowProgress = total > 0 ? (int) (100 * current / total) : progress;
                if (nowProgress != progress)
                {
                    progress = nowProgress;
                    MessageCommUtil.sendMsgToUI(mHandler, StateCodes.VERSION_UPDATING, progress);
                }
                fileOut.write(array, 0, len);
            }
            
            // A cancelled download leaves a partial file, so it is deleted; the stream itself is
            // closed in finally.
            if (isCanceled())
            {
                MessageCommUtil.sendMsgToUI(mHandler, StateCodes.VERSON_UPDATE_FAILED);
                fileOut.flush();
                tempFile.delete();
                return false;
            }
            else
            {
                // Only this path returns true.
                MessageCommUtil.sendMsgToUI(mHandler, StateCodes.VERSION_UPDATE_COMPLETE);
                fileOut.flush();
                return true;
            }
        }
        catch (Exception e)
        {
            // 处理文件异常
            MessageCommUtil.sendMsgToUI(mHandler, StateCodes.VERSON_UPDATE_FAILED);
        }
        finally
        {
            if (fileOut != null)
            {
                try
                {
                    fileOut.close();
                }
                catch (IOException e)
                {
                    Logger.w(getClass(), "[升级业务逻辑类]：发送报文异常，详细信息:", e);
                }
            }
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    Logger.w(getClass(), "[升级业务逻辑类]：发送报文异常，详细信息:", e);
                }
            }
            if (getRequest != null)
            {
                // Aborting releases the connection even when the body was not fully read, before
                // the manager shuts down.
                getRequest.abort();
            }
            if (httpclient != null)
            {
                httpclient.getConnectionManager().shutdown();
            }
            
        }
        
        // Reached only through the catch block, after an exception while requesting or writing.
        return false;
    }
}
