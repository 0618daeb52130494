/*
 * Holds the class list reply, each entry pairing a classId with its className.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 班级列表接受实体
 */

public class RspClass extends ResponseCode {

    public List<Class> classs;

    public class Class{
        public String classId;
        public String className;
    }
}
