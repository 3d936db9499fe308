package com.ralnonia.mcms.entity;

/**
 * 按设备 SN 号校验商户终端的结果；页面只关心校验是否成功，不读取其中的字段。
 */
public class MachineBean {
}
