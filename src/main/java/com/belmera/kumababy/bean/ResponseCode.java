package com.belmera.kumababy.bean;

/**
 * Description: 旧接口返回值的父类
 */
public class ResponseCode {
}
