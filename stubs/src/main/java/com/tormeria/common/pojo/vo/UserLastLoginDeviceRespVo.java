// Stand-in for the maker's common library: only the members this service calls.
package com.tormeria.common.pojo.vo;

import lombok.Data;

@Data
public class UserLastLoginDeviceRespVo {
    private String deviceNumber;
}
