// Stand-in for the maker's card-service client library: only the members this service calls.
package com.tormeria.card.client;

import com.tormeria.card.common.vo.CardDetailsInfoReqVO;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.framework.response.BaseResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "card-service", contextId = "cardServiceFeginClient", url = "${card.url}")
public interface ICardServiceFeginClient {

    @PostMapping("/card/getCardDetail")
    BaseResponse<CardDetailsInfoRespVO> getCardDetail(@RequestBody CardDetailsInfoReqVO request);
}
