/*
 * Carries the connection settings for the live chat channel: endpoint, instance id, client id,
 * access key, user name, password, the topics to subscribe to and a session id. It is
 * Serializable, so it can travel inside serializable holders such as LivePushInfo. Every field is
 * a plain value with a getter and setter.
 */
package com.calverio.mall.live.bean;

import java.io.Serializable;

public class ChatBean implements Serializable {

    /**
     * topics : ["LIVEGroup","LIVE"]
     */

    private String   accessKey;
    private String   clientId;
    private String   endPoint;
    private String   instanceId;
    private String   password;
    /**
     * The array is stored and returned as the same reference, so every caller shares it.
     */
    private String[] topics;
    private String   userName;
    /**
     * Field name is capitalised; it is reached through getSessionId and setSessionId.
     */
    private String   SessionId;

    public String getAccessKey() {
        return accessKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getPassword() {
        return password;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String[] getTopics() {
        return topics;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(String SessionId) {
        this.SessionId = SessionId;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
