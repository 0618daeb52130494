package com.belmera.kumababy.bean;

/**
 * Description: 旧接口返回值的父类，state 为 "SUCCESS" 表示成功
 */
public class ResponseCode {
    public String state;
}
