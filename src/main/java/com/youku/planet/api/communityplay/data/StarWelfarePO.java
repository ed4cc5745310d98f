/*
 * Plain data holder for the event's welfare block; mNames holds the welfare names as plain
 * strings.
 */
package com.youku.planet.api.communityplay.data;

import java.util.List;

/**
 * The event's welfare: the rule, the share call, the time and the welfare names.
 */
public class StarWelfarePO {
    public String mRule;
    public String mShareText;
    public String mTime;
    public List<String> mNames;
}
