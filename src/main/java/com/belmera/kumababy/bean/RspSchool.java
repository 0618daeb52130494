/*
 * Holds the school list reply, each entry pairing a schoolId with its schoolName.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 学校列表接受实体
 */
public class RspSchool extends ResponseCode {

    public List<School> schools;

    public class School {
        public String schoolId;
        public String schoolName;
    }
}
