/*
 * Wraps a native HTTP connection. The constructor splits a host string into host and port,
 * connect() obtains a native handle, sendRequest() sends a request through that handle into a new
 * HttpProxyResponse, and close() destroys the handle. mHandle is the only connection state, with 0
 * meaning not connected. connect() must therefore succeed before sendRequest(), and each connect()
 * destroys any earlier handle first.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.SdkLogger;

public class HttpProxyRequest {
    private static final String TAG = "LCOpenApiClient_HttpProxyRequest";

    private String host;
    private int port;
    private int https;
    private long mHandle = 0;
    static {
        try {
            System.loadLibrary("LCOpenApiClient");
            SdkLogger.info(TAG + " LCOpenApiClient 加载成功");
        } catch (Throwable e) {
            SdkLogger.error(TAG + " LCOpenApiClient 库加载异常 " + e.toString());
        }
    }

    private static native void destroy(long handler);

    private static native long createConnection(String host, int port, int https);

    private static native boolean request(long handler, String url, String method, String contentType, String headers, String body,
                                          boolean isform, HttpProxyResponse resp, int iTimeout, int isKeepAlive);

    public HttpProxyRequest(String strHost, int iHttps) {
        this.https = iHttps;
        // Text after the first colon is parsed as the port, so "h:8443" gives host "h" and port
        // 8443, and a non-numeric port throws NumberFormatException. Without a colon, the port is
        // 443 when iHttps is positive and 80 otherwise.
        if (strHost.contains(":")) {
            host = strHost.substring(0, strHost.indexOf(":"));
            port = Integer.parseInt(strHost.substring(strHost.indexOf(":") + 1, strHost.length()));
        } else {
            host = strHost;
            port = (iHttps > 0) ? 443 : 80;
        }
    }

    public void close() {
        SdkLogger.info(TAG + "request call  closed function \n");
        // A second close() sees 0, only logs, and returns.
        if (0 == mHandle) {
            SdkLogger.error(TAG + "request mHandle already closed\n");
            return;
        }
        destroy(mHandle);
        mHandle = 0;
    }

    public boolean connect() {
        SdkLogger.info(TAG + " HttpProxyRequest createConnection host[" + host + "],port[" + port + "],https[" + https + "]\n");
        if (0 != mHandle) {
            destroy(mHandle);
            mHandle = 0;
        }
        mHandle = createConnection(host, port, https);
        SdkLogger.info(TAG + " HttpProxyRequest createConnection handle[" + mHandle + "]");
        // A zero handle from the native call signals failure and yields false.
        return (0 == mHandle) ? false : true;
    }

    public static native void setLogLevel(int level);

    public static native void setUrlPrefix(String prefix);

    public HttpProxyResponse sendRequest(String requestAddr, String method, String contentType, String headers, String body, boolean isform, int musTimeOut, int isKeepAlive) {
        SdkLogger.info(TAG + " url : " + requestAddr + "\n method : " + method + "\n contentType : " + contentType + "\n  headers " + headers + "\n body :　" + body + "\n iTimeout " + musTimeOut + "\n mHandle :" + mHandle + "\n isKeepAlive :" + isKeepAlive);

        // Null is returned both without a connection and when the native request reports failure,
        // so callers must check for null.
        if (0 == mHandle) {
            SdkLogger.error(TAG + "request mHandle is null\n");
            return null;
        }

        HttpProxyResponse resp = new HttpProxyResponse();
        if (request(mHandle, requestAddr, method, contentType, headers, body, isform, resp, musTimeOut, isKeepAlive) == true) {
            SdkLogger.info(TAG + "request resp : [" + resp.toString() + "]\n");
            return resp;
        } else {
            SdkLogger.error(TAG + "request failed,url[" + requestAddr + "]\n");
            return null;
        }
    }
}
