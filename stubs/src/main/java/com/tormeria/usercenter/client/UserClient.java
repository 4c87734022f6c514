// Stand-in for the maker's user-centre client library: only the members this service calls.
package com.tormeria.usercenter.client;

import com.tormeria.common.pojo.vo.UserLastLoginDeviceReqVo;
import com.tormeria.common.pojo.vo.UserLastLoginDeviceRespVo;
import com.tormeria.framework.response.BaseResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "usercenter", contextId = "usercenterUserClient", url = "${usercenter.url}")
public interface UserClient {

    @PostMapping("/usercenter/user/getUserLastLoginDevice")
    BaseResponse<UserLastLoginDeviceRespVo> getUserLastLoginDevice(@RequestBody UserLastLoginDeviceReqVo request);
}
