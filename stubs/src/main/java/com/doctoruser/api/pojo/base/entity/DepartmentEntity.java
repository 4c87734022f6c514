// Stand-in for the maker's doctor-user API library: only the members this service calls.
package com.doctoruser.api.pojo.base.entity;

import lombok.Data;

@Data
public class DepartmentEntity {
    private String deptCode;
    private String deptName;
}
