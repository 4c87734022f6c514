// Stand-in for the maker's doctor-user API library: only the members this service calls.
package com.doctoruser.api.pojo.base.dto;

import lombok.Data;

@Data
public class OrganIdReq {
    private String organId;
    private String organCode;
    private Integer deptType;
}
