package com.mobile.http;

import com.mobile.log.Logger;
import com.mobile.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * File Name   : HttpClientHelper.java
 * Introduction: Http Client Utils (based on apache http client)
 */
public class HttpClientHelper {

	/**
	 * Charset names for the encoding arguments of the request methods.
	 */
	public static final String ENCODE_UTF8 = HTTP.UTF_8;
	public static final String ENCODE_GBK = "GBK";
	public static final String US_ASCII = HTTP.US_ASCII;
	public static final String ISO_8859_1 = HTTP.ISO_8859_1;
	
	/**
	 * Created eagerly, so every caller shares one DefaultHttpClient and its thread-safe
	 * connection manager.
	 */
	private static HttpClientHelper httpClientHelper = new HttpClientHelper();
	
    DefaultHttpClient client;
	
	private HttpClientHelper() {
		DefaultHttpClient plain = new DefaultHttpClient();
		// The default client's params and schemes, with a connection manager that threads can share.
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(plain.getParams(),
				plain.getConnectionManager().getSchemeRegistry()), plain.getParams());
	}
	
	/**
	 * Singleton Pattern
	 * @return
	 */
	public static HttpClientHelper getInstance(){
		return httpClientHelper;
	}
	
	/**
	 * Shutdown http connection
	 */
	public void shutdownConnection(){
		// No new client is ever created after construction, so once the connection manager is shut
		// down every later request through this singleton fails.
		client.getConnectionManager().shutdown();
	}
	
	/**
	 * @param  url String
	 * @param  params Map<String, Object>
	 * @param  httpParams 
	 * @param  encoding String
	 * @param  headers Header[]
	 * @return String
	 * @throws URISyntaxException        
	 * @throws ClientProtocolException   
	 * @throws IOException 
	 */
	public String getMsg(String url, Map<String, Object> params, HttpParams httpParams, String encoding, Header[] headers) throws URISyntaxException, ClientProtocolException, IOException{
		StringBuilder result = new StringBuilder();
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();

		// params must not be null here, unlike postMsg and putMsg, which accept null.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
		    paramList.add(new BasicNameValuePair(entry.getKey(), StringUtil.parseStr(entry.getValue())));	
		}

        // The url must not already carry a query, since "?" is always appended. For example,
        // params {a=1, b="x y"} in UTF-8 give "url?a=1&b=x+y", and an empty map leaves a bare
        // trailing "?".
        result.append(url).append("?").append(URLEncodedUtils.format(paramList, encoding));

        HttpGet get = new HttpGet();
        if(headers != null)
    	   get.setHeaders(headers);
        
        if(httpParams != null)
        	get.setParams(httpParams);
        
        // Only the parameters are encoded, so illegal characters in url itself raise
        // URISyntaxException.
        get.setURI(new URI(result.toString()));

        HttpResponse res = client.execute(get);

        return comResponse(res).toString();
	}
	
	/**
	 * @param  url String
	 * @param  formParams Map<String, Object>
	 * @param  httpParams HttpParams
	 * @param  encode String
	 * @param  headers Header[]
	 * @return String
	 * @throws ClientProtocolException   
	 * @throws IOException 
	 */
	public String postMsg(String url, Map<String, Object> formParams, HttpParams httpParams, String encode, Header[] headers) throws ClientProtocolException, IOException{
		HttpPost post = new HttpPost(url);
		if(headers != null)
   	        post.setHeaders(headers);
		
        if(httpParams != null)
        	post.setParams(httpParams);
        
        // With null formParams the request goes out with no body.
        if(formParams != null){
            UrlEncodedFormEntity urlEncoderF = composeParamters(formParams, encode);
            post.setEntity(urlEncoderF);
        }

		HttpResponse resp = client.execute(post);
		
		return comResponse(resp).toString();
	}

	/**
	 * @param  url String 
	 * @param  formParams Map<String, Object>
	 * @param  httpParams HttpParams
	 * @param  encode String
	 * @param  headers Header[]
	 * @return String
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String putMsg(String url, Map<String, Object> formParams, HttpParams httpParams, String encode, Header... headers) throws ClientProtocolException, IOException{
		HttpPut httpPut = new HttpPut(url);
		if(headers != null)
			httpPut.setHeaders(headers);
		
        if(httpParams != null)
			httpPut.setParams(httpParams);
        
        if(formParams != null){
            UrlEncodedFormEntity urlEncoderF = composeParamters(formParams, encode);
            httpPut.setEntity(urlEncoderF);
        }
        
		HttpResponse resp = client.execute(httpPut);
		return comResponse(resp).toString();
	}
	
	/**
	 * @param  url String 
	 * @param  httpParams HttpParams
	 * @param  encode String
	 * @param  headers Header[]
	 * @return String
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String deleteMsg(String url, HttpParams httpParams, String encode, Header... headers) throws ClientProtocolException, IOException{
		HttpDelete httpDelete = new HttpDelete(url);
		if(headers != null)
			httpDelete.setHeaders(headers);
		
        if(httpParams != null)
			httpDelete.setParams(httpParams);
        
		HttpResponse resp = client.execute(httpDelete);
		return comResponse(resp).toString();
	}
	
	/**
	 * @param  formParams Map<String, Object>
	 * @param  encode String 
	 * @return UrlEncodedFormEntity
	 * @throws UnsupportedEncodingException
	 */
	private UrlEncodedFormEntity composeParamters(Map<String, Object> formParams, String encode) throws UnsupportedEncodingException{
	    List <NameValuePair> formparamList = new ArrayList<NameValuePair>();
	    Iterator<Entry<String, Object>> iterator = formParams.entrySet().iterator();
	    while (iterator.hasNext()) {
	    	Entry<String, Object> mapentry = iterator.next();
	    	formparamList.add(new BasicNameValuePair(mapentry.getKey(),
	    			StringUtil.parseStr(mapentry.getValue())));
	    }

	    UrlEncodedFormEntity urlEncoderF = new UrlEncodedFormEntity(
	        formparamList, encode);
	    
	    return urlEncoderF;
	}

	/**
	 * The body is read with the platform default charset, not the request encoding, and lines are
	 * joined with no separators. The status code is not checked, so error pages come back like
	 * normal results. A reply with no body gives an empty result; a body cut short throws.
	 */
	private StringBuilder comResponse(HttpResponse resp) throws IOException{
		StringBuilder resultBuilder = new StringBuilder();
		HttpEntity responseEntry = resp.getEntity();
		if (responseEntry == null)
			return resultBuilder;
	    BufferedReader br = null;
	    try {
		    br = new BufferedReader(new InputStreamReader(responseEntry.getContent()));
			String result = br.readLine();
	
			while (result != null) {
				    resultBuilder.append(result);
				    result = br.readLine();
			}
	    } catch (IOException e1) {
			Logger.e(e1);
			throw e1;
		}finally{
			// Closing the reader closes the entity stream, which frees the shared client's
			// connection for the next request.
			if(br != null)
				br.close();
		}
	    
	    return resultBuilder;
	}
}
