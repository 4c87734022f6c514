// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint.items;

import lombok.Data;

@Data
public class GetMedicalAppointDeptItem {
    private String deptCode;
    private String deptName;
}
