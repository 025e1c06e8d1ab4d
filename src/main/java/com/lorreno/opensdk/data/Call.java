/*
 * A named call counter that renders itself as a JSON-style object for statistics reports; the
 * one-argument constructor starts the count at 1.
 */
package com.lorreno.opensdk.data;

public class Call {
    private String interfaceName;
    private int count;

    public Call(String interfaceName) {
        count = 1;
        this.interfaceName = interfaceName;
    }

    @Override
    public String toString() {
        // The count is emitted as a quoted string, for example {"interfaceName":"configWifi",
        // "count":"2"}.
        return "{" +
                "\"interfaceName\":\"" + interfaceName + '\"' +
                ", \"count\":\"" + count + '\"' +
                '}';
    }

    public Call(String interfaceName, int count) {
        this.interfaceName = interfaceName;
        this.count = count;
    }

    public void addCount() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
}
