// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.medicalAppoint.ConfirmMedicalAppointReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.ConfirmMedicalAppointResVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetMedicalAppointDeptReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetMedicalAppointDeptResVo;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointDateReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointDateResVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointResVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointTimeReqVO;
import com.tormeria.his.pojo.vo.medicalAppoint.GetOpenAppointTimeResVO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "his-gateway", contextId = "hisMedicalAppointApi", url = "${his.url}")
public interface MedicalAppointApi {

    @PostMapping("/his/medicalAppoint/getMedicalAppointDept")
    GatewayResponse<GetMedicalAppointDeptResVo> getMedicalAppointDept(@RequestBody GatewayRequest<GetMedicalAppointDeptReqVO> request);

    @PostMapping("/his/medicalAppoint/getMedicalAppointItem")
    GatewayResponse<GetOpenAppointResVO> getMedicalAppointItem(@RequestBody GatewayRequest<GetOpenAppointReqVO> request);

    @PostMapping("/his/medicalAppoint/getMedicalAppointDate")
    GatewayResponse<GetOpenAppointDateResVO> getMedicalAppointDate(@RequestBody GatewayRequest<GetOpenAppointDateReqVO> request);

    @PostMapping("/his/medicalAppoint/getMedicalAppointTime")
    GatewayResponse<GetOpenAppointTimeResVO> getMedicalAppointTime(@RequestBody GatewayRequest<GetOpenAppointTimeReqVO> request);

    @PostMapping("/his/medicalAppoint/confirmMedicalAppoint")
    GatewayResponse<ConfirmMedicalAppointResVO> confirmMedicalAppoint(@RequestBody GatewayRequest<ConfirmMedicalAppointReqVO> request);
}
