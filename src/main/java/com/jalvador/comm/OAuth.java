/*
 * Holds the login reply: an access token plus a nested data object with an id, all plain
 * properties that start null until set.
 */
package com.jalvador.comm;

/**
 * 登录(/oauth/token/)返回: access_token 与 data.id
 */
public class OAuth {

    private String access_token;
    private Data data;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so a Data object can be built without an outer OAuth instance.
     */
    public static class Data {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
