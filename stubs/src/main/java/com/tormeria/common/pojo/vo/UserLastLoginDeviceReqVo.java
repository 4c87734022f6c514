// Stand-in for the maker's common library: only the members this service calls.
package com.tormeria.common.pojo.vo;

import lombok.Data;

@Data
public class UserLastLoginDeviceReqVo {
    private String userId;
    private Short userType;
}
