// Stand-in for the maker's user-centre client library: only the members this service calls.
package com.tormeria.usercenter.client;

import com.tormeria.common.pojo.vo.card.UcCardListReqVO;
import com.tormeria.common.pojo.vo.card.UserPatientListRespVO;
import com.tormeria.framework.response.BaseResponse;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "usercenter", contextId = "usercenterCardClient", url = "${usercenter.url}")
public interface CardClient {

    @PostMapping("/usercenter/card/getUserCardList")
    BaseResponse<List<UserPatientListRespVO>> getUserCardList(@RequestBody UcCardListReqVO request);
}
