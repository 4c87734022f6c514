// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.his.pojo.vo.bill.RefundCallBackReq;
import com.tormeria.his.pojo.vo.bill.RefundCallBackRes;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "his-gateway", contextId = "hisHisBillApi", url = "${his.url}")
public interface HisBillApi {

    @PostMapping("/his/bill/getRealTimeHisBillInfo")
    GatewayResponse<GetRealTimeHisBillInfoRes> getRealTimeHisBillInfo(@RequestBody GatewayRequest<GetRealTimeHisBillReqVo> request);

    @PostMapping("/his/bill/refundCallBack")
    GatewayResponse<RefundCallBackRes> refundCallBack(@RequestBody GatewayRequest<RefundCallBackReq> request);
}
