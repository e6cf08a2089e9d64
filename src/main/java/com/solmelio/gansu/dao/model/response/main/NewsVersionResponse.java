/*
 * Response holding three long values, c, s and l, read from JSON. The test treats l=5 as success
 * and all zeros as failure.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class NewsVersionResponse extends CommonResponse {
    private long c;
    private long s;
    private long l;

    public long getC() {
        return c;
    }

    public long getS() {
        return s;
    }

    public long getL() {
        return l;
    }
}
