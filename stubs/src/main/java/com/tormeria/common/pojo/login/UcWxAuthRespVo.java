// Stand-in for the maker's common library: only the members this service calls.
package com.tormeria.common.pojo.login;

import lombok.Data;

@Data
public class UcWxAuthRespVo {
    private String wxOpenid;
}
