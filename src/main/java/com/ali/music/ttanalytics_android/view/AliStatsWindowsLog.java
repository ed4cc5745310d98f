/*
 * Buffers key/value fields for the current event and turns them into one timestamped AliStatsLog
 * per flush, keeping a bounded list of recent entries. addField and addParams merge into the
 * current map and set active; flush converts that map into a log only when active, appends it,
 * trims the list, then starts a fresh map. All three methods return at once while paused, and all
 * map and list changes happen while synchronized on the singleton.
 */
package com.ali.music.ttanalytics_android.view;

import com.ali.music.ttanalytics_android.data.AliStatsConfig;
import com.ali.music.ttanalytics_android.data.AliStatsLog;
import com.ut.mini.UTHitBuilders;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * 窗口日志
 *
 */
public final class AliStatsWindowsLog {


    /**
     * Set by either add method and cleared by flush, so a flush with nothing added since the
     * previous one records nothing.
     */
    private static volatile boolean active = false;

    /**
     * While true, every public method returns before touching any state.
     */
    private static volatile boolean paused = false;

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static AliStatsWindowsLog instance = new AliStatsWindowsLog();

    public static AliStatsWindowsLog getInstance() {

        return instance;
    }

    /**
     * A HashMap whose toString renders one log entry's text, with the separator chosen by the
     * current debug level.
     */
    public final static class AlibabaHashMap<K,V> extends HashMap<K, V> {

        /**
         * Rough characters per entry, used only to presize the StringBuilder.
         */
        private static final  int BUFFER_SIZE = 28;

        @Override
        public final String toString() {
            // An empty map yields "{}" without the trailing newline a non-empty map gets.
            if (isEmpty()){
                return "{}";
            }else {
                StringBuilder buffer = new StringBuilder(size()*BUFFER_SIZE);
                Iterator<Map.Entry<K,V>> it = entrySet().iterator();
                Map.Entry<K,V> entry;
                K  key;
                V val;
                while (it.hasNext()){
                    entry = it.next();
                    key = entry.getKey();
                    // Printing a placeholder when the map holds itself stops toString from
                    // recursing forever.
                    if (key != this){
                        buffer.append(key);
                    }else{
                        buffer.append("(this Map)");
                    }
                    buffer.append('=');
                    val = entry.getValue();
                    if (val != this){
                        buffer.append(val);
                    }else{
                        buffer.append("(this Map)");
                    }
                    if (it.hasNext()){
                        // At debug level 2 entries are joined by three spaces, otherwise by
                        // newlines, e.g. {a=1, b=2} at level 2 gives "a=1   b=2\n"; entry order
                        // follows HashMap iteration, not insertion.
                        if (2 == AliStatsConfig.getInstance()
                				.getDebugLevel()) {
                        	buffer.append("   ");
                        } else {
                        	buffer.append('\n');
                        }
                    }
                }
                // The trailing newline ends the content before the "*****event end*****" marker
                // that AllStatsLogActivity appends after it.
                buffer.append('\n');
                return buffer.toString();

            }
        }
    }

    private AlibabaHashMap<String,String> params = new AlibabaHashMap<String,String>();

    /**
     * Oldest entry first; flush appends at the end and trims from the front.
     */
    private LinkedList<AliStatsLog> pendingLogs = new LinkedList<AliStatsLog>();


    final public void flush(){

        // Read outside the lock because it is volatile; a pause that lands mid-call does not stop
        // that call.
        if (paused){
            return;
        }
        synchronized (this) {
            // Whatever was collected since the last flush becomes one log entry.
            if (active) {
                AliStatsLog log = new AliStatsLog();
                log.setLogTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                // Null when no field under the UT event-id key was added for this entry.
                log.setLogEvent(params.get(UTHitBuilders.EVENT_ID));
                log.setContent(params.toString());
                pendingLogs.add(log);
                // Keeps the newest entries, up to the timeout setting (the config screen's max
                // store count).
                while (pendingLogs.size() > Math.max(0, AliStatsConfig.getInstance().getTimeout())) {
                    // With a timeout of 3 and four stored entries the oldest is dropped; a
                    // negative timeout counts as 0, so every entry is removed.
                    pendingLogs.removeFirst();
                }
                // Replacing the map and clearing active makes the next entry start empty.
                params = new AlibabaHashMap<String, String>();
                active = false;
            }
        }
    }

    final public void addField(final String paramName, final String paramValue){
        if (paused){
            return;
        }
        synchronized (this) {
            // A repeated key overwrites the earlier value within the same entry.
            params.put(paramName, paramValue);
            active = true;
        }
    }

    final public void addParams(HashMap<String,String> map){
        if (paused){
            return;
        }
        synchronized (this) {
            // Entries from the given map overwrite same-named fields already collected for this
            // entry.
            params.putAll(map);
            active = true;
        }
    }
}
