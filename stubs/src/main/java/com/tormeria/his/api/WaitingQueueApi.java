// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.wait.GetWaitingQueueReqVO;
import com.tormeria.his.pojo.vo.wait.GetWaitingQueueResVO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "his-gateway", contextId = "hisWaitingQueueApi", url = "${his.url}")
public interface WaitingQueueApi {

    @PostMapping("/his/waitingQueue/getWaitingQueue")
    GatewayResponse<GetWaitingQueueResVO> getWaitingQueue(@RequestBody GatewayRequest<GetWaitingQueueReqVO> request);
}
