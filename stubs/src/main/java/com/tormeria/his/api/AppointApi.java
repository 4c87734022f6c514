// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.appoint.CancelRegisterReq;
import com.tormeria.his.pojo.vo.appoint.CancelRegisterRes;
import com.tormeria.his.pojo.vo.appoint.ConfirmRegisterReq;
import com.tormeria.his.pojo.vo.appoint.ConfirmRegisterRes;
import com.tormeria.his.pojo.vo.appoint.DayConfirmRegisterReq;
import com.tormeria.his.pojo.vo.appoint.DayConfirmRegisterRes;
import com.tormeria.his.pojo.vo.appoint.DayRegisterReq;
import com.tormeria.his.pojo.vo.appoint.DayRegisterRes;
import com.tormeria.his.pojo.vo.appoint.GetAppointRecordReq;
import com.tormeria.his.pojo.vo.appoint.GetAppointRecordRes;
import com.tormeria.his.pojo.vo.appoint.PayRegistrationReq;
import com.tormeria.his.pojo.vo.appoint.PayRegistrationRes;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "his-gateway", contextId = "hisAppointApi", url = "${his.url}")
public interface AppointApi {

    @PostMapping("/his/appoint/confirmRegister")
    GatewayResponse<ConfirmRegisterRes> confirmRegister(@RequestBody GatewayRequest<ConfirmRegisterReq> request);

    @PostMapping("/his/appoint/dayConfirmRegister")
    GatewayResponse<DayConfirmRegisterRes> dayConfirmRegister(@RequestBody GatewayRequest<DayConfirmRegisterReq> request);

    @PostMapping("/his/appoint/payRegistration")
    GatewayResponse<PayRegistrationRes> payRegistration(@RequestBody GatewayRequest<PayRegistrationReq> request);

    @PostMapping("/his/appoint/dayRegister")
    GatewayResponse<DayRegisterRes> dayRegister(@RequestBody GatewayRequest<DayRegisterReq> request);

    @PostMapping("/his/appoint/cancelRegister")
    GatewayResponse<CancelRegisterRes> cancelRegister(@RequestBody GatewayRequest<CancelRegisterReq> request);

    @PostMapping("/his/appoint/getAppointRecord")
    GatewayResponse<GetAppointRecordRes> getAppointRecord(@RequestBody GatewayRequest<GetAppointRecordReq> request);
}
