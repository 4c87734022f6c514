// Stand-in for the maker's user-centre client library: only the members this service calls.
package com.tormeria.usercenter.client;

import com.tormeria.common.pojo.login.UcWxAuthReqVo;
import com.tormeria.common.pojo.login.UcWxAuthRespVo;
import com.tormeria.framework.response.BaseResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "usercenter", contextId = "usercenterNodeAccountClient", url = "${usercenter.url}")
public interface NodeAccountClient {

    @PostMapping("/usercenter/nodeAccount/getWxAuthByCondition")
    BaseResponse<UcWxAuthRespVo> getWxAuthByCondition(@RequestBody UcWxAuthReqVo request);
}
