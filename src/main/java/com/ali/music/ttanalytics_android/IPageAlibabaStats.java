/*
 * Contract for a page that keeps analytics properties, tracks controls and modules, and names its
 * tracking page.
 */
package com.ali.music.ttanalytics_android;

import java.util.HashMap;

public interface IPageAlibabaStats {
    public void updateAlibabaProperty(String propertyId, String propertyValue);

    public String getAlibabaProperty(String propertyId);

    public void track(String controlName, String eventId);

    public void setTBSPage(String tbsPageName);

    public void trackModule(String moduleName);

    public HashMap<String, String> getPageProperties();
}
