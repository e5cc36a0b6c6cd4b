/*
 * Holds an agent's open-api push settings: a company name, the URL that order changes are posted
 * to, and the AES key and signing salt.
 */
package com.obrador.manage.entities;

/**
 * @description: 代理商 open-api 配置
 **/
public class OpenApiKeyConfig {

    private String company;
    private String notifyUrl;
    /**
     * AESUtils uses its UTF-8 bytes as the AES key, so it needs 16, 24 or 32 bytes.
     */
    private String aesKey;
    /**
     * The cached JSON in the test spells this key singSalt, matching the field.
     */
    private String singSalt;

    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public String getAesKey() { return aesKey; }
    public void setAesKey(String aesKey) { this.aesKey = aesKey; }
    public String getSingSalt() { return singSalt; }
    public void setSingSalt(String singSalt) { this.singSalt = singSalt; }
}
