package com.obrador.dev.vo;

/**
 * @description: 设备基本信息详情
 **/
public class DevBasicInfoDetailsVO {
}
