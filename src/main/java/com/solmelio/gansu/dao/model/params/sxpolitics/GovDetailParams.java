/*
 * Request params whose id setter also puts the id into the map, so it is sent as a field.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        getMap().put("id", id);
    }
}
