// Stand-in for the aggregator SDK's user model.
package com.ec.union.ecu.spg.model;

public class UserInfo {
    private String userId;
    private String userName;

    public UserInfo() {
    }

    public UserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
