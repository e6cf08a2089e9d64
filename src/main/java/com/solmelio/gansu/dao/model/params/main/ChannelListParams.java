/*
 * Request params plus a JSON path held apart from the inherited map. The tests expect a non-empty
 * path to turn the call into a GET of that file.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelListParams extends CommonParams {
    private String jsonPath;

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}
