// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint;

import lombok.Data;

@Data
public class GetMedicalAppointDeptReqVO {
    private String operCode;
}
