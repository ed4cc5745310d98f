/*
 * An immutable pair of a keyword and its list of parameter keys; both are stored exactly as passed
 * to the constructor and returned by the getters.
 */
package com.ali.music.ttanalytics_android.view.filter;

import java.util.List;

/**
 * A keyword and the parameter keys ParamFilter handles for it.
 */
public final class ParamRule {
    private final String keyword;
    private final List<String> paramKeys;

    public ParamRule(String keyword, List<String> paramKeys) {
        this.keyword = keyword;
        this.paramKeys = paramKeys;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getParamKeys() {
        return paramKeys;
    }
}
