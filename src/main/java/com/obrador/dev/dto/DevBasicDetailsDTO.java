package com.obrador.dev.dto;

/**
 * @description: 设备基本信息详情入参
 **/
public class DevBasicDetailsDTO {
}
