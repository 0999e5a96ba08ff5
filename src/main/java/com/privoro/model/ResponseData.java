/*
 * Pairs a parsed JSON body with the OkHttp Response it came from. Both are fixed at construction
 * and returned exactly as they were passed in.
 */
package com.privoro.model;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 请求结果的json及response对象
 */
public class ResponseData {
    private JSONObject json;
    private Response response;

    public ResponseData(JSONObject json, Response response){
        this.json = json;
        this.response = response;
    }

    public JSONObject getJson(){
        return this.json;
    }

    public Response getResponse(){
        return this.response;
    }
}
