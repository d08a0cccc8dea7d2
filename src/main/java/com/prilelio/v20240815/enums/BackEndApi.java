/*
 * Each constant pairs a backend path template, an integer function type code and a description,
 * all read through getters.
 */
package com.prilelio.v20240815.enums;

/**
 * 描述：api的实体对象
 */
public enum BackEndApi {
    APP_INFO("/yfplat/self/appMgr/out/{appId}",100,"获取appId绑定的信息")
    ;
    /**
     * The path keeps the literal {appId} placeholder, and nothing here substitutes it.
     */
    private String backEndApi;
    private Integer functionType;
    private String functionDesc;



    BackEndApi(String backEndApi, Integer functionType, String functionDesc) {
        this.backEndApi = backEndApi;
        this.functionType = functionType;
        this.functionDesc = functionDesc;
    }

    public String getBackEndApi() {
        return backEndApi;
    }

    public String getFunctionDesc() {
        return functionDesc;
    }

    public Integer getFunctionType() {
        return functionType;
    }

    /**
     * Enum constants are singletons, so these setters change the value every user of the constant
     * sees for the rest of the process.
     */
    public void setBackEndApi(String backEndApi) {
        this.backEndApi = backEndApi;
    }

    public void setFunctionDesc(String functionDesc) {
        this.functionDesc = functionDesc;
    }

    public void setFunctionType(Integer functionType) {
        this.functionType = functionType;
    }
}
