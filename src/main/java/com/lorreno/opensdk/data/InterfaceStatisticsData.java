/*
 * Counts how many times each SDK interface is called between a begin time and an end time, and
 * renders the totals as a JSON-style report. setCalls adds to a name-to-count map. convertToString
 * turns each map entry into a Call, appends it to the calls list and then serializes, while
 * toString serializes the list as it stands. clean resets both times and empties both collections.
 */
package com.lorreno.opensdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterfaceStatisticsData {
    private String event = "interfaceStatistics";
    private String beginTime = "0";
    private String endTime;
    /**
     * Filled only by convertToString from the map, not by setCalls.
     */
    private List<Call> calls;
    private Map<String, Integer> map;

    private static volatile InterfaceStatisticsData interfaces;

    private InterfaceStatisticsData() {
        calls = new ArrayList<>();
        map = new HashMap<>();
    }

    public static InterfaceStatisticsData getInstance() {
        if (interfaces == null)
            synchronized (InterfaceStatisticsData.class) {
                if (interfaces == null) {
                    interfaces = new InterfaceStatisticsData();
                }
            }
        return interfaces;
    }

    public void clean() {
        setBeginTime(null);
        setEndTime(null);
        calls.clear();
        map.clear();
    }

    /**
     * The map is not cleared here, so each call appends another Call per entry: with the map
     * {configWifi=2}, two calls leave two configWifi entries in the list.
     */
    public String convertToString() {
        if (!map.isEmpty()) {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                calls.add(new Call(entry.getKey(), entry.getValue()));
            }
        }
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"beginTime\":\"" + beginTime + '\"' +
                ", \"endTime\":\"" + endTime + '\"' +
                ", \"calls\":" + calls +
                '}';
    }

    public String getBeginTime() {
        return beginTime;
    }

    public List<Call> getCalls() {
        return calls;
    }

    public String getEndTime() {
        return endTime;
    }

    public Map<String, Integer> getMap() {
        return map;
    }

    /**
     * After clean both times are null, so this returns false until both setters run again.
     */
    public boolean isValidity() {
        return (beginTime != null) && (endTime != null) && (calls != null);
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * A name already in the map gains 1, whatever count the Call carries; a new name takes the
     * Call's count. Two calls with new Call("configWifi") give configWifi=2.
     */
    public void setCalls(Call call) {
        if (map.containsKey(call.getInterfaceName())) {
            map.put(call.getInterfaceName(), map.get(call.getInterfaceName()) + 1);
        } else {
            map.put(call.getInterfaceName(), call.getCount());
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"beginTime\":\"" + beginTime + '\"' +
                ", \"endTime\":\"" + endTime + '\"' +
                ", \"calls\":" + calls +
                '}';
    }
}
