/*
 * Base for request params: a mutable map that callers fill directly through getMap.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private final Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getMap() {
        return map;
    }
}
