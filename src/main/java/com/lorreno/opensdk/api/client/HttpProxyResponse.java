/*
 * Holds the result of one proxied HTTP request as strings and integer timings set through its
 * setters. setRespHeader keeps the raw header block and also extracts a date and a session id. It
 * does this by finding fixed header names and taking the text up to the next CRLF.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.SdkLogger;

public class HttpProxyResponse {
    private static final String TAG = "LCOpenApiClient_HttpProxyResponse";

    /**
     * Every string field starts empty, so its getter returns "" rather than null until it is set.
     */
    private String resp_content = "";
    private String resp_code = "";
    private String resp_header = "";
    private String resp_msg = "";
    private String m_strSession = "";
    private String m_strDate = "";
    private int m_iSslCost = 0;
    private int m_iApiCost = 0;

    @Override
    public String toString() {
        return "HttpUrlConnectProxyResponse_inside{" +
                "resp_content='" + resp_content + '\'' +
                ", resp_code='" + resp_code + '\'' +
                ", resp_header='" + resp_header + '\'' +
                ", resp_msg='" + resp_msg + '\'' +
                ", m_strSession='" + m_strSession + '\'' +
                ", m_strDate='" + m_strDate + '\'' +
                ", m_iSslCost=" + m_iSslCost +
                ", m_iApiCost=" + m_iApiCost +
                '}';
    }

    public int getRespCode() {
        // The stored code is parsed on every call, and while it is still the empty default this
        // throws NumberFormatException.
        return Integer.parseInt(resp_code);
    }

    public String getBody() {
        return resp_content;
    }

    public String getRespMsg() {
        return resp_msg;
    }

    public String getDate() {
        return m_strDate;
    }

    public String getSessionId() {
        return m_strSession;
    }

    public int getSslCost() {
        return m_iSslCost;
    }

    public int getApiCost() {
        return m_iApiCost;
    }

    public void setApiCost(int iApiCost) {
        m_iApiCost = iApiCost;
    }

    public void setSslCost(int iSslCost) {
        m_iSslCost = iSslCost;
    }

    public void setRespCode(String strRespCode) {
        resp_code = strRespCode;
    }

    public void setRespMsg(String strRespMsg) {
        resp_msg = strRespMsg;
    }

    public void setRespContent(String strRespContent) {
        resp_content = strRespContent;
    }

    public void setRespHeader(String strRespHeader) {
        SdkLogger.info(TAG + " rspHeader : " + strRespHeader);
        resp_header = strRespHeader;
        if (resp_header.contains("x-pcs-date: ")) {
            // 12 is the length of the searched prefix, so the index lands on the value's first
            // character: "x-pcs-date: D\r\n" yields "D". The value must be followed by CRLF, since
            // otherwise indexOf returns -1 and substring throws.
            int iDateIndex = resp_header.indexOf("x-pcs-date: ") + 12;
            int iDateIndexL = resp_header.indexOf("\r\n", iDateIndex);
            m_strDate = resp_header.substring(iDateIndex, iDateIndexL);
        }

        // The second header name is tried only when no non-empty date was found. The date is never
        // cleared, so a call without either header keeps a date from an earlier call.
        if (0 >= m_strDate.length()) {
            if (resp_header.contains("x-hs-date: ")) {
                int iDateIndex = resp_header.indexOf("x-hs-date: ") + 11;
                int iDateIndexL = resp_header.indexOf("\r\n", iDateIndex);
                m_strDate = resp_header.substring(iDateIndex, iDateIndexL);
            }
        }

        if (resp_header.contains("x-pcs-session-id: ")) {
            // 18 is the prefix length, and the value is read up to the next CRLF, as for the date.
            int iSessionIndex = resp_header.indexOf("x-pcs-session-id: ") + 18;
            int iSessionIndexL = resp_header.indexOf("\r\n", iSessionIndex);
            m_strSession = resp_header.substring(iSessionIndex, iSessionIndexL);
        }
    }
}
