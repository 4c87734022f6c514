// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.schedule.GetDeptScheduleReqVO;
import com.tormeria.his.pojo.vo.schedule.GetDeptScheduleResVO;
import com.tormeria.his.pojo.vo.schedule.GetScheduleReqVO;
import com.tormeria.his.pojo.vo.schedule.GetScheduleResVO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "his-gateway", contextId = "hisScheduleApi", url = "${his.url}")
public interface ScheduleApi {

    @PostMapping("/his/schedule/getSchedule")
    GatewayResponse<GetScheduleResVO> getSchedule(@RequestBody GatewayRequest<GetScheduleReqVO> request);

    @PostMapping("/his/schedule/getDocSchedule")
    GatewayResponse<GetScheduleResVO> getDocSchedule(@RequestBody GatewayRequest<GetScheduleReqVO> request);

    @PostMapping("/his/schedule/getDeptSchedule")
    GatewayResponse<GetDeptScheduleResVO> getDeptSchedule(@RequestBody GatewayRequest<GetDeptScheduleReqVO> request);
}
