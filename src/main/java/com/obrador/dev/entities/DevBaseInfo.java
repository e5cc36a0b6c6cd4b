/*
 * Device base record that holds a single status code.
 */
package com.obrador.dev.entities;

/**
 * @description: 设备基础信息
 **/
public class DevBaseInfo {

    private Integer status;

    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
}
