// A stand-in for com.lorreno.opensdk.api.client.ServerParam, a stream server address of the camera SDK (not served).
package com.lorreno.opensdk.api.client;

public class ServerParam {
    private String host;
    private int port;
    private String protocol;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol + "://" + host + ":" + port;
    }
}
