/*
 * Holds a fixed keyword list, rule lists per keyword and a key-to-parameter-name map, reached
 * through a shared singleton. filterParams reads the "ttpodxmid" value from the given parameters
 * and, for each rule whose own keyword equals it, removes from that rule's key collection every
 * key whose mapped parameter name appears in the parameters. The parameter map itself is only
 * read; the rule collections are what change. When either the rules or the key map is empty,
 * filterParams does nothing.
 */
package com.ali.music.ttanalytics_android.view.filter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ParamFilter {
    private static ParamFilter instance = new ParamFilter();
    /**
     * Fixed list that sets the order in which rule lists are visited.
     */
    private List<String> keywords;
    /**
     * Rule lists indexed by the entries of keywords.
     */
    private Map<String, List<ParamRule>> rules;
    /**
     * Maps a rule's parameter key to the parameter name looked up in the incoming map.
     */
    private Map<String, String> keyToParam;

    /**
     * Public, so instances other than the shared one can be created.
     */
    public ParamFilter() {
        rules = new HashMap<String, List<ParamRule>>();
        keywords = Arrays.asList("本朋", "斗破", "工口", "凭海","趋势", "神灭", "天贵","致伟");
        keyToParam = new HashMap<String, String>();
    }

    public static ParamFilter getInstance() {
        return instance;
    }

    public void filterParams(HashMap<String, String> paramsMap) {
        if (!rules.isEmpty() && !keyToParam.isEmpty()) {

        	// Stays empty when the incoming map has no "ttpodxmid" entry.
        	String xmid = "";

            if (paramsMap.containsKey("ttpodxmid")) {
                xmid = paramsMap.get("ttpodxmid");
            }

            for (String keyword : keywords) {

                List<ParamRule> ruleList = rules.get(keyword);
                if (ruleList.size() > 0) {
                    for (ParamRule rule : ruleList) {
                        // Matching compares the rule's keyword with the xmid value, not with the
                        // outer loop keyword.
                        if (rule.getKeyword().equals(xmid)) {

                            // Removing through the iterator avoids a
                            // ConcurrentModificationException, but needs a key collection that
                            // supports removal.
                            Iterator<String> iterator =  rule.getParamKeys().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // A key with no mapping looks up null, which matches only if the
                                // parameter map holds a null key.
                                if (paramsMap.containsKey(keyToParam.get(key))) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
